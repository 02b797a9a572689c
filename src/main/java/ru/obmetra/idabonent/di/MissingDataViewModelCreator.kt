/*
 * Builds a MissingDataViewModel for Koin by resolving three use cases by type from the scope. The
 * holder passed in is never read.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmMissingDataUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.MissingDataViewModel

/**
 * Being an object, one stateless instance serves every resolution, and each invoke call still
 * constructs a new view model.
 */
object MissingDataViewModelCreator : Function2<Scope, ParametersHolder, MissingDataViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): MissingDataViewModel = MissingDataViewModel(
        getActivationUseCase = scope.get<GetActivationUseCase>(),
        confirmMissingDataUseCase = scope.get<ConfirmMissingDataUseCase>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
