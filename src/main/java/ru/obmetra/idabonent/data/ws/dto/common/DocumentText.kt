/*
 * Gson model for one document's text, keyed by its identifier in the JSON.
 */
package ru.obmetra.idabonent.data.ws.dto.common

import com.google.gson.annotations.SerializedName

class DocumentText(
    @SerializedName("documentIdent")
    val identifier: String? = null,
    @SerializedName("value")
    val value: String?
)
