package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPromocodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.DeletePromocodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.PromocodeViewModel

object PromocodeViewModelFactory : Function2<Scope, ParametersHolder, PromocodeViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PromocodeViewModel {
        // Confirm and delete use cases are both resolved up front. A missing binding for either
        // fails construction, not the later action.
        return PromocodeViewModel(
            scope.get<ConfirmPromocodeUseCase>(),
            scope.get<DeletePromocodeUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
