/*
 * Gson maps a barcode reply into an ICCID string plus an operator id and name.
 */
package ru.obmetra.idabonent.data.ws.dto.representer

import com.google.gson.annotations.SerializedName

class SalePointBarcode(
    @SerializedName("ICCID") val iccId: String?,
    @SerializedName("operatorID") val operatorId: Int?,
    @SerializedName("operator") val operator: String?,
)
