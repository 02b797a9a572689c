package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.ConfirmPhotoRegistrationViewModel

internal object ConfirmPhotoRegistrationViewModelFactory :
    Function2<Scope, ParametersHolder, ConfirmPhotoRegistrationViewModel> {
    /**
     * Four unqualified lookups; if two constructor parameters share a type, both receive the same
     * Koin definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ConfirmPhotoRegistrationViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
