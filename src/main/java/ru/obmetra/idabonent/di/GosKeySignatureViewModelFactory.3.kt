package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.GosKeySignatureViewModel

/**
 * Builds a GosKeySignatureViewModel. scope.get throws if either use case has no definition in the
 * scope.
 */
internal object GosKeySignatureViewModelFactory : Function2<Scope, ParametersHolder, GosKeySignatureViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): GosKeySignatureViewModel {
        return GosKeySignatureViewModel(
            scope.get<GetActivationUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
