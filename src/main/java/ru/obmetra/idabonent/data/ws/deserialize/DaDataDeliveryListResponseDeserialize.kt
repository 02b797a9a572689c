/*
 * Gson adapter for DaDataDeliveryResponse that always sets status "success". For a non-null
 * element it builds data from the "suggestions" array through the deserialization context.
 */
package ru.obmetra.idabonent.data.ws.deserialize

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataDelivery
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataDeliveryResponse
import java.lang.reflect.Type

/**
 * Returns DaDataDeliveryResponse, with data filled with DaDataDelivery elements taken from
 * "suggestions".
 */
class DaDataDeliveryListResponseDeserialize : JsonDeserializer<DaDataDeliveryResponse> {
    companion object {
        private const val MEMBER_NAME_SUGGESTIONS = "suggestions"
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DaDataDeliveryResponse {
        val result = DaDataDeliveryResponse()

        result.status = "success"

        // A null element skips parsing and returns the fresh response with only the status set.
        json?.let {
            // Requires an object root holding a "suggestions" array; other shapes make Gson's
            // accessors throw.
            val jsonList = it.asJsonObject.get(MEMBER_NAME_SUGGESTIONS).asJsonArray
            val listType = object : TypeToken<List<DaDataDelivery>>() {}.type
            result.data = context?.deserialize(jsonList, listType)
        }

        return result
    }

}
