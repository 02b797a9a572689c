package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.GosKeySignatureViewModel

internal object GosKeySignatureViewModelFactory : (Scope, ParametersHolder) -> GosKeySignatureViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GosKeySignatureViewModel {
        // This view model gets only two dependencies and no runtime parameters, since the
        // parameters holder is left unused.
        return GosKeySignatureViewModel(
            scope.get<GetActivationUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
