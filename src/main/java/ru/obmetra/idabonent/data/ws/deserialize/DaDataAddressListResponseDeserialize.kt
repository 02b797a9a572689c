/*
 * Converts a JSON object whose "suggestions" array lists addresses into a
 * DaDataAddressListResponse. The status is fixed to "success", and data receives the list that the
 * Gson deserialization context builds from that array.
 */
package ru.obmetra.idabonent.data.ws.deserialize

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataAddress
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataAddressListResponse
import java.lang.reflect.Type

class DaDataAddressListResponseDeserialize : JsonDeserializer<DaDataAddressListResponse> {
    companion object {
        private const val MEMBER_NAME_SUGGESTIONS = "suggestions"
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DaDataAddressListResponse {
        val result = DaDataAddressListResponse()

        // Set before parsing, so the status reads "success" whatever the payload contains.
        result.status = "success"

        json?.let {
            // Throws if the root is not an object or has no "suggestions" array.
            val jsonList = it.asJsonObject.get(MEMBER_NAME_SUGGESTIONS).asJsonArray
            val listType = object : TypeToken<List<DaDataAddress>>() {}.type
            result.data = context?.deserialize(jsonList, listType)
        }

        return result
    }
}
