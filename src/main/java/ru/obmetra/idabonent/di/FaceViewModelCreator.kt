/*
 * Builds a FaceViewModel for Koin from the ConfirmFaceUseCase and StepUseCase bindings in the
 * calling scope, ignoring the holder.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmFaceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.FaceViewModel

object FaceViewModelCreator : Function2<Scope, ParametersHolder, FaceViewModel> {

    /**
     * Any lookup without a matching binding makes Koin throw here instead of returning a partly
     * built view model.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): FaceViewModel = FaceViewModel(
        confirmFaceUseCase = scope.get<ConfirmFaceUseCase>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
