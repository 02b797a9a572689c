package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.ConfirmDataDocumentViewModel

internal object ConfirmDataDocumentViewModelFactory :
    Function2<Scope, ParametersHolder, ConfirmDataDocumentViewModel> {
    /**
     * Five dependencies are looked up by inferred type, in argument order; none come from
     * parameters.
     */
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
