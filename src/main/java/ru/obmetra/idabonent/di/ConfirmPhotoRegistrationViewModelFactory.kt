/*
 * Creates a ConfirmPhotoRegistrationViewModel by pulling its four constructor arguments from a
 * Koin scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.ConfirmPhotoRegistrationViewModel

internal object ConfirmPhotoRegistrationViewModelFactory :
    Function2<Scope, ParametersHolder, ConfirmPhotoRegistrationViewModel> {
    /**
     * Each get() takes its type from the matching constructor parameter, so adding a parameter to
     * the view model means adding one more get() call here.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ConfirmPhotoRegistrationViewModel = ConfirmPhotoRegistrationViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
