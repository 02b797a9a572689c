package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ProcessDataDocumentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.ProcessDataDocumentViewModel

/**
 * Only two dependencies. If either is unbound in this scope, scope.get throws when the view model
 * is requested.
 */
object ProcessDataDocumentViewModelFactory : Function2<Scope, ParametersHolder, ProcessDataDocumentViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ProcessDataDocumentViewModel {
        return ProcessDataDocumentViewModel(
            scope.get<ProcessDataDocumentUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
