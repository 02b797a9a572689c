/*
 * Builds the Gson setup used to parse responses, combining a fixed date pattern with custom
 * deserializers for five DaData response types. Each registerTypeAdapter call binds one exact
 * response class to its deserializer, so Gson sends only that class through it, and every other
 * type is read by the default reflection.
 */
package ru.obmetra.idabonent.presentation.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ru.obmetra.idabonent.data.ws.deserialize.DaDataAddressListResponseDeserialize
import ru.obmetra.idabonent.data.ws.deserialize.DaDataCodeListResponseDeserialize
import ru.obmetra.idabonent.data.ws.deserialize.DaDataDeliveryListResponseDeserialize
import ru.obmetra.idabonent.data.ws.deserialize.DaDataInnListResponseDeserialize
import ru.obmetra.idabonent.data.ws.deserialize.DaDataNameListResponseDeserialize
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataAddressListResponse
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataCodeListResponse
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataDeliveryResponse
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataInnListResponse
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataNameListResponse

object NetworkUtils {
  /**
   * Returns a new Gson on every call, so a caller that wants one shared instance has to keep it.
   * Dates use a year-month-day hour:minute pattern with no seconds.
   */
  fun createGson(): Gson =
    GsonBuilder()
      .setDateFormat("yyyy-MM-dd HH:mm")
      .registerTypeAdapter(
        DaDataAddressListResponse::class.java,
        DaDataAddressListResponseDeserialize(),
      )
      .registerTypeAdapter(
        DaDataDeliveryResponse::class.java,
        DaDataDeliveryListResponseDeserialize(),
      )
      .registerTypeAdapter(
        DaDataCodeListResponse::class.java,
        DaDataCodeListResponseDeserialize(),
      )
      .registerTypeAdapter(
        DaDataNameListResponse::class.java,
        DaDataNameListResponseDeserialize(),
      )
      .registerTypeAdapter(
        DaDataInnListResponse::class.java,
        DaDataInnListResponseDeserialize(),
      )
      .create()
}
