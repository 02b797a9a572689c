package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ProcessDataDocumentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.ProcessDataDocumentViewModel

internal object ProcessDataDocumentViewModelFactory : (Scope, ParametersHolder) -> ProcessDataDocumentViewModel {
    /**
     * Parameters passed at injection time are ignored. Both dependencies come from the scope, and
     * a missing definition makes creation fail here.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ProcessDataDocumentViewModel {
        return ProcessDataDocumentViewModel(
            scope.get<ProcessDataDocumentUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
