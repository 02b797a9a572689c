/*
 * Assembles the balance view model from five use cases looked up in a Koin scope. These cover
 * commission, actual cost, commission calculation, balance invoice creation and country codes.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.CreateInvoiceBalanceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetActualCostUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCalculateCommissionUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCommissionUseCase
import ru.obmetra.idabonent.presentation.feature.balance.fragment.BalanceViewModel

internal object BalanceViewModelFactory : Function2<Scope, ParametersHolder, BalanceViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BalanceViewModel {
        // Koin's get throws when the scope has no definition for a requested class. A missing
        // registration therefore surfaces only when this view model is first requested, not at
        // startup.
        return BalanceViewModel(
            scope.get(GetCommissionUseCase::class),
            scope.get(GetActualCostUseCase::class),
            scope.get(GetCalculateCommissionUseCase::class),
            scope.get(CreateInvoiceBalanceUseCase::class),
            scope.get(GetCodeCountryUseCase::class)
        )
    }

}
