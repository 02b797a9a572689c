package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmFaceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.FaceViewModel

internal object FaceViewModelFactory : (Scope, ParametersHolder) -> FaceViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FaceViewModel {
        // Builds a new FaceViewModel on each call, using only ConfirmFaceUseCase and StepUseCase
        // from the scope.
        return FaceViewModel(
            scope.get<ConfirmFaceUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
