/*
 * Builds a ConfirmDataDocumentViewModel for Koin, filling all five constructor arguments from the
 * given scope rather than from the passed parameters.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.ConfirmDataDocumentViewModel

internal object ConfirmDataDocumentViewModelAltFactory :
    Function2<Scope, ParametersHolder, ConfirmDataDocumentViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ConfirmDataDocumentViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
