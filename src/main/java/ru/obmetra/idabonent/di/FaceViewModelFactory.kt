/*
 * Creates the aliveness face-check view model from a face confirmation use case and a step use
 * case, both taken from the Koin scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmFaceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.FaceViewModel

internal object FaceViewModelFactory : Function2<Scope, ParametersHolder, FaceViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FaceViewModel {
        // The lookup order must follow the constructor's parameter order.
        return FaceViewModel(
            scope.get(ConfirmFaceUseCase::class),
            scope.get(StepUseCase::class)
        )
    }

}
