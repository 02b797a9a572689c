/*
 * Reads a JSON object's "suggestions" array into the data of a DaDataInnListResponse whose status
 * is always set to "success". Parsing of the elements is left to Gson's context.
 */
package ru.obmetra.idabonent.data.ws.deserialize

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataInn
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataInnListResponse
import java.lang.reflect.Type

class DaDataInnListResponseDeserialize : JsonDeserializer<DaDataInnListResponse> {
    companion object {
        /**
         * Despite the INN in its name, this holds the same "suggestions" key as the other DaData
         * adapters.
         */
        private const val MEMBER_INN_SUGGESTIONS = "suggestions"
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DaDataInnListResponse {
        val result = DaDataInnListResponse()

        result.status = "success"

        json?.let {
            val jsonList = it.asJsonObject.get(MEMBER_INN_SUGGESTIONS).asJsonArray
            val listType = object : TypeToken<List<DaDataInn>>() {}.type
            // Left null when the context is null; a missing or non-array member fails earlier at
            // asJsonArray.
            result.data = context?.deserialize(jsonList, listType)
        }

        return result
    }
}
