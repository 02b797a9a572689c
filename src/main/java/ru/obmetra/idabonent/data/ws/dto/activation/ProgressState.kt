/*
 * Carries a progress title and the "completePercent" value as a nullable Float.
 */
package ru.obmetra.idabonent.data.ws.dto.activation

import com.google.gson.annotations.SerializedName

class ProgressState(
    @SerializedName("title") val title: String?,
    @SerializedName("completePercent") val progress: Float?
)
