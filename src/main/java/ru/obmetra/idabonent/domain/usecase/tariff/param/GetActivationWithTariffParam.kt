/*
 * Holds a region id and a tariff id, both zero when omitted.
 */
package ru.obmetra.idabonent.domain.usecase.tariff.param

data class GetActivationWithTariffParam(
    val idRegion: Int = 0,
    val idTariff: Int = 0
)
