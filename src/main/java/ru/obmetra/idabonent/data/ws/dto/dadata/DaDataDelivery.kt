/*
 * Gson model for a DaData delivery lookup: the value and its unrestricted form as strings, and a
 * nested Data with KLADR and FIAS ids plus one id per delivery carrier.
 */
package ru.obmetra.idabonent.data.ws.dto.dadata

import com.google.gson.annotations.SerializedName

class DaDataDelivery(
    @SerializedName("value")
    val value: String?,
    @SerializedName("unrestricted_value")
    val unrestrictedValue: String?,
    @SerializedName("data")
    val data: Data?
) {
    class Data(
        @SerializedName("kladr_id")
        val kladrId: String?,
        @SerializedName("fias_id")
        val fiasId: String?,
        @SerializedName("boxberry_id")
        val boxberryId: String?,
        @SerializedName("cdek_id")
        val cdekId: String?,
        @SerializedName("dpd_id")
        val dpdId: String?
    )
}
