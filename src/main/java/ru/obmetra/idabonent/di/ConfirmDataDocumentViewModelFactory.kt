/*
 * Builds a ConfirmDataDocumentViewModel from a Koin scope, resolving each of its five constructor
 * arguments by the type Kotlin infers for that parameter.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.ConfirmDataDocumentViewModel

internal object ConfirmDataDocumentViewModelFactory :
    Function2<Scope, ParametersHolder, ConfirmDataDocumentViewModel> {
    /**
     * If any of those types has no Koin definition, Koin throws here when the view model is
     * created.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ConfirmDataDocumentViewModel = ConfirmDataDocumentViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
