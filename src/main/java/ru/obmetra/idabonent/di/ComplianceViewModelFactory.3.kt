package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetComplianceTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.ComplianceViewModel

internal object ComplianceViewModelFactory : (Scope, ParametersHolder) -> ComplianceViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ComplianceViewModel {
        // The contract and document-confirmation factories also request
        // FakeConfirmUserSignatureInteractor. Each one gets whatever instance the scope resolves.
        return ComplianceViewModel(
            scope.get<GetComplianceTextUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>()
        )
    }
}
