/*
 * Builds a TariffViewModel for Koin from five use cases covering tariff info, sending, confirming
 * the selection, card unlinking and step handling, each resolved by type from the calling scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetTariffInfoUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SendTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UnlinkCardUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.TariffViewModel

object TariffViewModelCreator : Function2<Scope, ParametersHolder, TariffViewModel> {

    /**
     * Lookups run in the written order of the named arguments, and a missing binding for any type
     * stops construction. Because the holder is ignored, no per-call parameters reach the view
     * model.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): TariffViewModel = TariffViewModel(
        getTariffInfoUseCase = scope.get<GetTariffInfoUseCase>(),
        sendTariffUseCase = scope.get<SendTariffUseCase>(),
        confirmSelectTariffUseCase = scope.get<ConfirmSelectTariffUseCase>(),
        unlinkCardUseCase = scope.get<UnlinkCardUseCase>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
