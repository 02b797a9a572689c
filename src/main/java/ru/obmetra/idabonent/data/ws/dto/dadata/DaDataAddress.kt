/*
 * Gson model for a DaData address suggestion: value holds the whole address as one string, while
 * the nested Data splits it into country, region, city, street, house and postal code. For region,
 * city and settlement it also carries the FIAS ids, and for the city a KLADR id.
 */
package ru.obmetra.idabonent.data.ws.dto.dadata

import com.google.gson.annotations.SerializedName

class DaDataAddress(
    @SerializedName("value")
    val value: String?,
    @SerializedName("data")
    val data: Data?
) {
    /**
     * The keys ending in _with_type go to the name fields, while city and region also arrive under
     * their plain keys in separate fields.
     */
    class Data(
        @SerializedName("country")
        val nameCountry: String?,
        @SerializedName("region_with_type")
        val nameRegion: String?,
        @SerializedName("city_with_type")
        val nameCity: String?,
        @SerializedName("street_with_type")
        val nameStreet: String?,
        @SerializedName("house")
        val houseNumber: String?,

        //region Variable: Kladr = "Классификатор адресов РФ"
        @SerializedName("city_kladr_id")
        val kladrCityId: String?,
        @SerializedName("settlement")
        val settlement: String?,
        //endregion

        @SerializedName("settlement_fias_id")
        val settlementFiasId: String?,
        @SerializedName("city")
        val city: String?,
        @SerializedName("city_fias_id")
        val cityFiasId: String?,
        @SerializedName("region")
        val region: String?,
        @SerializedName("region_fias_id")
        val regionFiasId: String?,

        @SerializedName("postal_code")
        val postal: String?,
    )
}
