/*
 * Gson model for one history record keyed by ICCID, with contract and MNP file fields and an
 * activation state parsed into ProgressState.
 */
package ru.obmetra.idabonent.data.ws.dto.common

import com.google.gson.annotations.SerializedName

import ru.obmetra.idabonent.data.ws.dto.activation.ProgressState

class History(
    @SerializedName("ICCID")
    val idBarcode: String?,
    @SerializedName("contractFile")
    val urlContractFile: String?,
    @SerializedName("MNPFile")
    val urlMnpFile: String?,
    @SerializedName("activationState")
    val state: ProgressState?
)
