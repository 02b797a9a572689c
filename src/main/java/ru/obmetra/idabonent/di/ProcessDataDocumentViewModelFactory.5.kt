package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.ProcessDataDocumentViewModel

internal object ProcessDataDocumentViewModelFactory :
    Function2<Scope, ParametersHolder, ProcessDataDocumentViewModel> {
    /**
     * Both arguments are resolved by inferred type; a missing definition fails when the view model
     * is created.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ProcessDataDocumentViewModel(
        scope.get(),
        scope.get()
    )
}
