/*
 * Creates a ConfirmOrderCodeViewModel from a Koin scope, with one resolved dependency per
 * constructor parameter.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.ConfirmOrderCodeViewModel

internal object ConfirmOrderCodeViewModelFactory :
    Function2<Scope, ParametersHolder, ConfirmOrderCodeViewModel> {
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ConfirmOrderCodeViewModel = ConfirmOrderCodeViewModel(
        scope.get(UseCaseModule.ORDER_CODE_QUALIFIER),
        scope.get(),
    )
}
