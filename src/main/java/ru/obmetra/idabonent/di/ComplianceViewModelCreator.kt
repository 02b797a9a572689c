/*
 * Builds a ComplianceViewModel for Koin by resolving its three use-case dependencies from the
 * calling scope. The holder argument is never read, so parameters passed at resolution time have
 * no effect.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetComplianceTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.ComplianceViewModel

object ComplianceViewModelCreator : Function2<Scope, ParametersHolder, ComplianceViewModel> {

    /**
     * Each scope.get resolves by type, so a missing binding for any of the three types makes Koin
     * throw before the view model exists.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ComplianceViewModel = ComplianceViewModel(
        getComplianceTextUseCase = scope.get<GetComplianceTextUseCase>(),
        confirmUserSignatureInteractor = scope.get<FakeConfirmUserSignatureInteractor>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
