package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmFaceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.FaceViewModel

/**
 * Builds a FaceViewModel from the face-confirmation and step use cases found in the scope.
 */
internal object FaceViewModelFactory : Function2<Scope, ParametersHolder, FaceViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): FaceViewModel {
        return FaceViewModel(
            scope.get<ConfirmFaceUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
