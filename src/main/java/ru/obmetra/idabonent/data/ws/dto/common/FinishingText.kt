/*
 * Gson model mapping the JSON header and text keys to title and description.
 */
package ru.obmetra.idabonent.data.ws.dto.common

import com.google.gson.annotations.SerializedName

class FinishingText(
    @SerializedName("header")
    val title: String?,
    @SerializedName("text")
    val description: String?
)
