package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetTariffInfoUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SendTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UnlinkCardUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.TariffViewModel

object TariffViewModelFactory : Function2<Scope, ParametersHolder, TariffViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TariffViewModel {
        // All five dependencies are resolved eagerly at construction. Each one needs a binding in
        // this scope before the view model can exist.
        return TariffViewModel(
            scope.get<GetTariffInfoUseCase>(),
            scope.get<SendTariffUseCase>(),
            scope.get<ConfirmSelectTariffUseCase>(),
            scope.get<UnlinkCardUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
