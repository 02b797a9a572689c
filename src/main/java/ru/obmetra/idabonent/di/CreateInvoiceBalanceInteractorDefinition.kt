/*
 * Supplies Koin with a CreateInvoiceBalanceInteractor, built from the BalanceRepository that the
 * calling scope resolves.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.BalanceRepository
import ru.obmetra.idabonent.domain.usecase.payment.CreateInvoiceBalanceInteractor

/**
 * Зависимость CreateInvoiceBalanceInteractor.
 */
internal object CreateInvoiceBalanceInteractorDefinition : Function2<Scope, ParametersHolder, CreateInvoiceBalanceInteractor> {

    /**
     * Injection parameters passed in are not read, so the result depends only on what the scope
     * provides.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CreateInvoiceBalanceInteractor {
        val repository = scope.get<BalanceRepository>()
        return CreateInvoiceBalanceInteractor(repository)
    }
}
