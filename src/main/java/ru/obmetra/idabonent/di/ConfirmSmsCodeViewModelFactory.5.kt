package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.ConfirmSmsCodeViewModel

internal object ConfirmSmsCodeViewModelFactory :
    Function2<Scope, ParametersHolder, ConfirmSmsCodeViewModel> {
    /**
     * The second argument is looked up under SMS_CODE_QUALIFIER; the other two use unqualified
     * definitions.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ConfirmSmsCodeViewModel(
        scope.get(),
        scope.get(qualifier = UseCaseModule.SMS_CODE_QUALIFIER),
        scope.get()
    )
}
