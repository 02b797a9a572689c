package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.ConfirmOrderCodeViewModel

internal object ConfirmOrderCodeViewModelFactory :
    Function2<Scope, ParametersHolder, ConfirmOrderCodeViewModel> {
    /**
     * Only the first argument uses ORDER_CODE_QUALIFIER; the second resolves the unqualified
     * definition of its type.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ConfirmOrderCodeViewModel(
        scope.get(qualifier = UseCaseModule.ORDER_CODE_QUALIFIER),
        scope.get()
    )
}
