/*
 * Immutable data holder that groups a tariff's display details with its payment price, currency
 * and optional tariff and region selections.
 */
package ru.obmetra.idabonent.domain.model.tariff

import ru.obmetra.idabonent.domain.model.payment.CurrencyModel

/**
 * selectedTariff and selectedRegion may be null, and countryId is 0 unless a value is passed.
 */
data class TariffInfoModel(
    val logoUrl: String,
    val title: String,
    val idBarcode: String,
    val phone: String,
    val address: String,
    val nameTariff: String,
    val paymentTitle: String,
    val paymentPrice: Double,
    val currency: CurrencyModel,
    val selectedTariff: SelectTariffModel?,
    val selectedRegion: SelectRegionModel?,
    val countryId: Int = 0
)
