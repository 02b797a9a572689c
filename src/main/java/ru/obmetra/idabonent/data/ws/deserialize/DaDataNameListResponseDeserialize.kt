/*
 * Builds a DaDataNameListResponse from a JSON object. The status is set to "success"
 * unconditionally, and data gets the "suggestions" array deserialized as DaDataName items.
 */
package ru.obmetra.idabonent.data.ws.deserialize

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataName
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataNameListResponse
import java.lang.reflect.Type

class DaDataNameListResponseDeserialize : JsonDeserializer<DaDataNameListResponse> {
    companion object {
        private const val MEMBER_NAME_SUGGESTIONS = "suggestions"
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DaDataNameListResponse {
        val result = DaDataNameListResponse()

        result.status = "success"

        // When json is null, data keeps whatever DaDataNameListResponse's constructor gave it.
        json?.let {
            val jsonList = it.asJsonObject.get(MEMBER_NAME_SUGGESTIONS).asJsonArray
            // The TypeToken is needed so Gson knows each array element is a DaDataName.
            val listType = object : TypeToken<List<DaDataName>>() {}.type
            result.data = context?.deserialize(jsonList, listType)
        }

        return result
    }
}
