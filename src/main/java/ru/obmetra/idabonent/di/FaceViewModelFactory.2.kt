package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmFaceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.FaceViewModel

/**
 * Needs only ConfirmFaceUseCase and StepUseCase, both looked up in the scope on every call.
 */
object FaceViewModelFactory : (Scope, ParametersHolder) -> FaceViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = FaceViewModel(
        confirmFaceUseCase = scope.get<ConfirmFaceUseCase>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
