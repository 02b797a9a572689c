package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.GosKeySignatureViewModel

internal object GosKeySignatureViewModelFactory : Function2<Scope, ParametersHolder, GosKeySignatureViewModel> {

    /**
     * Resolves only the activation and step use cases; neither signature confirmation type is
     * requested here.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): GosKeySignatureViewModel = GosKeySignatureViewModel(
        getActivationUseCase = scope.get<GetActivationUseCase>(),
        stepUseCase = scope.get<StepUseCase>(),
    )
}
