/*
 * Builds a ComplianceViewModel from three dependencies resolved out of the Koin scope. It uses the
 * function shape of a Koin definition, so the object itself can be registered as the definition.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetComplianceTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.ComplianceViewModel

object ComplianceViewModelFactory : (Scope, ParametersHolder) -> ComplianceViewModel {
    /**
     * The signature slot is filled with FakeConfirmUserSignatureInteractor, so the scope must
     * provide that exact type or the lookup throws.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = ComplianceViewModel(
        getComplianceTextUseCase = scope.get<GetComplianceTextUseCase>(),
        confirmUserSignatureInteractor = scope.get<FakeConfirmUserSignatureInteractor>(),
        stepUseCase = scope.get<StepUseCase>(),
    )
}
