/*
 * Defines every result the tariff screen's state can receive: loading, loaded data, empty, confirm
 * and unlink success, and error. TariffReducer turns each one into the next TariffViewState.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.mnp.MnpStateModel
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffStateModel
import ru.obmetra.idabonent.domain.model.tariff.TariffInfoModel

/**
 * Изменения на тарифном плане
 */
sealed class TariffChange {

    object LoadingTariffInfoChange : TariffChange()

    /**
     * Carries the four models loaded together, and the reducer passes them in this same order to
     * successTariffInfoState.
     */
    data class SuccessTariffInfoChange(
        val tariffInfoModel: TariffInfoModel,
        val stateSelectTariff: SelectTariffStateModel,
        val stateMnp: MnpStateModel,
        val model: ActivationModel
    ) : TariffChange()

    object LoadingTariffChange : TariffChange()
    object EmptyDataTariffChange : TariffChange()
    object EmptyChange : TariffChange()
    object SuccessTariffChange : TariffChange()
    object SuccessUnlinkChange : TariffChange()
    data class ErrorChange(val message: String) : TariffChange()
}
