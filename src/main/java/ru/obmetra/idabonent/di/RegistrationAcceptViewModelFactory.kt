package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.RegistrationAcceptViewModel

internal object RegistrationAcceptViewModelFactory :
    Function2<Scope, ParametersHolder, RegistrationAcceptViewModel> {
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): RegistrationAcceptViewModel = RegistrationAcceptViewModel(
        true,
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
