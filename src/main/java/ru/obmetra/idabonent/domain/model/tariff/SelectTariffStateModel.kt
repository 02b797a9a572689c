/*
 * Four singleton states form a closed set, so a when over them can cover every case without else.
 */
package ru.obmetra.idabonent.domain.model.tariff

sealed class SelectTariffStateModel {

    object NoneState : SelectTariffStateModel()

    object TariffState : SelectTariffStateModel()

    object RegionState : SelectTariffStateModel()

    object AllState : SelectTariffStateModel()

}
