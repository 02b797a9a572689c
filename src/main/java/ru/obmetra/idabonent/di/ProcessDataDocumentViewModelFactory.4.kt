package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ProcessDataDocumentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.ProcessDataDocumentViewModel

internal object ProcessDataDocumentViewModelFactory : Function2<Scope, ParametersHolder, ProcessDataDocumentViewModel> {

    /**
     * Both dependencies resolve through the scope passed in; if neither it nor its linked scopes
     * define one, Koin throws here.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ProcessDataDocumentViewModel = ProcessDataDocumentViewModel(
        processDataDocumentUseCase = scope.get<ProcessDataDocumentUseCase>(),
        stepUseCase = scope.get<StepUseCase>(),
    )
}
