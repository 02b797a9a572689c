/*
 * Models a distributor partner from JSON: contact details, INN, organization name, director,
 * delivery address, a Region from the tariff package and SIM limits. Its type and state are nested
 * objects, each holding an id and a title.
 */
package ru.obmetra.idabonent.data.ws.dto.activation

import com.google.gson.annotations.SerializedName
import ru.obmetra.idabonent.data.ws.dto.tariff.Region

class Partner(
    @SerializedName("distributorPartnerID") val partnerId: Int?,
    @SerializedName("distributorPartnerType") val partnerType: PartnerType,
    @SerializedName("distributorPartnerState") val partnerState: PartnerState,
    @SerializedName("phone") val phone: String,
    @SerializedName("email") val email: String,
    @SerializedName("INN") val inn: String,
    @SerializedName("shortName") val organizationName: String,
    @SerializedName("director") val director: String,
    @SerializedName("deliveryAddress") val deliveryAddress: String,
    @SerializedName("region") val region: Region,
    @SerializedName("distributorPartnerSimLimit") val distributorPartnerSimLimit: Int?,
    @SerializedName("orderSimLimitMin") val orderSimLimitMin: Int?
) {
    /**
     * Type and state share one shape, an id with a readable title, but stay separate classes.
     */
    class PartnerType(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String
    )

    class PartnerState(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String
    )
}
