package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetComplianceTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.ComplianceViewModel

/**
 * Builds a ComplianceViewModel. It uses the same FakeConfirmUserSignatureInteractor lookup as the
 * contract, address and photo factories, and the scope definition decides whether they share one
 * instance.
 */
internal object ComplianceViewModelFactory : Function2<Scope, ParametersHolder, ComplianceViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ComplianceViewModel {
        return ComplianceViewModel(
            scope.get<GetComplianceTextUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>()
        )
    }
}
