package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetTariffInfoUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SendTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UnlinkCardUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.TariffViewModel

internal object TariffViewModelFactory : (Scope, ParametersHolder) -> TariffViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TariffViewModel {
        // The five dependencies are resolved in constructor order. Each scope.get throws if its
        // type has no definition, so all five must be registered.
        return TariffViewModel(
            scope.get<GetTariffInfoUseCase>(),
            scope.get<SendTariffUseCase>(),
            scope.get<ConfirmSelectTariffUseCase>(),
            scope.get<UnlinkCardUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
