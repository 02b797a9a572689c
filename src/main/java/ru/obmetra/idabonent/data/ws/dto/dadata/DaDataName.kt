/*
 * Gson model holding a single DaData name suggestion as a string.
 */
package ru.obmetra.idabonent.data.ws.dto.dadata

import com.google.gson.annotations.SerializedName

class DaDataName(
    @SerializedName("value")
    val value: String?
)
