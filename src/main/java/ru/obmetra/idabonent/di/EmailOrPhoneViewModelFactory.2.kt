package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.EmailOrPhoneViewModel

/**
 * Koin definition for EmailOrPhoneViewModel; the parameters argument is ignored, so every
 * dependency comes from the scope.
 */
internal object EmailOrPhoneViewModelFactory : Function2<Scope, ParametersHolder, EmailOrPhoneViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailOrPhoneViewModel {
        return EmailOrPhoneViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
