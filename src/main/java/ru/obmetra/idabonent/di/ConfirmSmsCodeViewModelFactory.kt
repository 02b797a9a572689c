/*
 * Creates a ConfirmSmsCodeViewModel from a Koin scope by resolving its three constructor
 * arguments.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.ConfirmSmsCodeViewModel

internal object ConfirmSmsCodeViewModelFactory :
    Function2<Scope, ParametersHolder, ConfirmSmsCodeViewModel> {
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ConfirmSmsCodeViewModel = ConfirmSmsCodeViewModel(
        scope.get(),
        scope.get(UseCaseModule.SMS_CODE_QUALIFIER),
        scope.get()
    )
}
