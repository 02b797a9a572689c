package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.GosKeySignatureViewModel

object GosKeySignatureViewModelFactory : Function2<Scope, ParametersHolder, GosKeySignatureViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GosKeySignatureViewModel {
        // Both lookups resolve by type alone, with no qualifier and no use of the passed
        // parameters.
        return GosKeySignatureViewModel(
            scope.get<GetActivationUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
