/*
 * Holds optional tariff and region ids; either may be omitted and then stays null.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

data class ConfirmSelectTariffParam(
    val idTariff: Int? = null,
    val idRegion: Int? = null
)
