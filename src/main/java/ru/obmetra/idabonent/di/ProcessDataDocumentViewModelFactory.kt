/*
 * Creates a ProcessDataDocumentViewModel by resolving its two constructor arguments from a Koin
 * scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.ProcessDataDocumentViewModel

internal object ProcessDataDocumentViewModelFactory :
    Function2<Scope, ParametersHolder, ProcessDataDocumentViewModel> {
    /**
     * Both get() calls infer their types from the parameters they fill, so the lookups follow the
     * constructor signature.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ProcessDataDocumentViewModel = ProcessDataDocumentViewModel(
        scope.get(),
        scope.get()
    )
}
