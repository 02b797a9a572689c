/*
 * Creates an OperatorViewModel from three use cases looked up by type in the given Koin scope,
 * through a function object shaped like a Koin definition that takes the scope plus parameters.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectOperatorUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetOperatorInfoUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.OperatorViewModel

object OperatorViewModelFactory : Function2<Scope, ParametersHolder, OperatorViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OperatorViewModel {
        // The lookups run on each invoke, in argument order.
        return OperatorViewModel(
            scope.get<GetOperatorInfoUseCase>(),
            scope.get<ConfirmSelectOperatorUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
