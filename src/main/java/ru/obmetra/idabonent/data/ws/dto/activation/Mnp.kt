/*
 * Carries operator, region and earliest MNP date from JSON, with the date read as java.util.Date.
 */
package ru.obmetra.idabonent.data.ws.dto.activation

import com.google.gson.annotations.SerializedName
import java.util.Date

class Mnp(
    @SerializedName("operator") val operator: String,
    @SerializedName("region") val region: String,
    @SerializedName("minMNPDate") val minMnpDate: Date
)
