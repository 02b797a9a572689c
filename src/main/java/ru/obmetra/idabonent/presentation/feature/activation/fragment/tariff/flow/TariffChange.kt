package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.mnp.MnpStateModel
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffStateModel
import ru.obmetra.idabonent.domain.model.tariff.TariffInfoModel

/**
 * Изменения на тарифном плане
 */
sealed class TariffChange {

    internal object LoadingTariffInfoChange : TariffChange()

    /**
     * All four fields are handed unchanged to successTariffInfoState, and none may be null.
     */
    internal data class SuccessTariffInfoChange(
        val tariffInfoModel: TariffInfoModel,
        val stateSelectTariff: SelectTariffStateModel,
        val stateMnp: MnpStateModel,
        val model: ActivationModel
    ) : TariffChange()

    internal object LoadingTariffChange : TariffChange()
    internal object EmptyDataTariffChange : TariffChange()
    internal object EmptyChange : TariffChange()
    internal object SuccessTariffChange : TariffChange()
    /**
     * Reduced to the same state as SuccessTariffChange, so the screen handles an unlink like a
     * confirmed tariff.
     */
    internal object SuccessUnlinkChange : TariffChange()
    internal data class ErrorChange(val message: String) : TariffChange()
}
