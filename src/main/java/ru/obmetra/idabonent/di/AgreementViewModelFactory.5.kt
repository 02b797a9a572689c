package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.AgreementViewModel

internal object AgreementViewModelFactory : Function2<Scope, ParametersHolder, AgreementViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AgreementViewModel {
        // Arguments are positional, so reordering constructor parameters that share a type would
        // silently swap them.
        return AgreementViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
