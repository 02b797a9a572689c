/*
 * Holds the user part of an activation payload, which Gson parses from the JSON keys named in each
 * SerializedName.
 */
package ru.obmetra.idabonent.data.ws.dto.activation

import com.google.gson.annotations.SerializedName

class User(
    @SerializedName("documentData")
    val documentData: List<DocumentItem>,
    @SerializedName("userStateID")
    val userStateID: Int,
    @SerializedName("userDataSourceID")
    val userDataSourceID: Int
) {
    /**
     * One label and value pair of document data, kept in the same order as the JSON list.
     */
    class DocumentItem(
        @SerializedName("label")
        val label: String,
        @SerializedName("value")
        val value: String
    )
}
