/*
 * Builds a ProcessDataDocumentViewModel for Koin from two bindings looked up by type in the scope.
 * The holder is unused.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ProcessDataDocumentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.ProcessDataDocumentViewModel

object ProcessDataDocumentViewModelCreator : Function2<Scope, ParametersHolder, ProcessDataDocumentViewModel> {

    /**
     * Both lookups use the scope handed to invoke, so the bindings visible from that scope decide
     * which implementations are injected.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ProcessDataDocumentViewModel = ProcessDataDocumentViewModel(
        processDataDocumentUseCase = scope.get<ProcessDataDocumentUseCase>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
