/*
 * Builds a CompanyViewModel by resolving its two use cases from the given Koin scope. The object
 * is a stateless function of (Scope, ParametersHolder), so it fits Koin's definition-lambda shape.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectCompanyUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.company.CompanyViewModel

internal object CompanyViewModelFactory : Function2<Scope, ParametersHolder, CompanyViewModel> {

    /**
     * The holder is never read, so parameters passed at injection time have no effect. scope.get
     * throws if either use case has no definition in the scope.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): CompanyViewModel = CompanyViewModel(
        confirmSelectCompanyUseCase = scope.get<ConfirmSelectCompanyUseCase>(),
        stepUseCase = scope.get<StepUseCase>(),
    )
}
