/*
 * Converts a JSON object with a "suggestions" array into a DaDataCodeListResponse marked
 * "success". Its data holds the DaDataCode list that Gson's context builds.
 */
package ru.obmetra.idabonent.data.ws.deserialize

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataCode
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataCodeListResponse
import java.lang.reflect.Type

class DaDataCodeListResponseDeserialize : JsonDeserializer<DaDataCodeListResponse> {
    companion object {
        private const val MEMBER_NAME_SUGGESTIONS = "suggestions"
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DaDataCodeListResponse {
        val result = DaDataCodeListResponse()

        result.status = "success"

        json?.let {
            val jsonList = it.asJsonObject.get(MEMBER_NAME_SUGGESTIONS).asJsonArray
            // An anonymous TypeToken subclass keeps the element type DaDataCode, which a plain
            // List class would lose to erasure.
            val listType = object : TypeToken<List<DaDataCode>>() {}.type
            // With a null context the safe call yields null, so data is set to null.
            result.data = context?.deserialize(jsonList, listType)
        }

        return result
    }
}
