/*
 * Creates a balance invoice by forwarding the parameter's phone and cost to the balance repository
 * and returning its invoice flow unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.payment

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.BalanceRepository
import ru.obmetra.idabonent.domain.contract.usecase.CreateInvoiceBalanceUseCase
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel
import ru.obmetra.idabonent.domain.usecase.payment.param.CreateInvoiceBalanceParam

class CreateInvoiceBalanceInteractor(
    private val repository: BalanceRepository,
) : CreateInvoiceBalanceUseCase {
    /**
     * Nothing is checked here, so whatever phone and cost the parameter holds reach the repository
     * as given.
     */
    override fun execute(param: CreateInvoiceBalanceParam): Flow<InvoiceModel> =
        repository.createInvoice(param.phone, param.cost)
}
