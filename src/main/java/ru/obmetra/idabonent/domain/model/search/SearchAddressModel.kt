/*
 * Holds an address suggestion with a country and region that are never null; the city, street,
 * house, kladrCityId, postal, fiasId and delivery-check city fields may be null.
 */
package ru.obmetra.idabonent.domain.model.search

data class SearchAddressModel(
    val suggestion: String,
    val nameCountry: String,
    val nameRegion: String,
    val nameCity: String?,
    val nameStreet: String?,
    val houseNumber: String?,
    val kladrCityId: String?,
    val postal: String?,
    val fiasId: String?,
    val cityNameForDeliveryCheck: String?
)
