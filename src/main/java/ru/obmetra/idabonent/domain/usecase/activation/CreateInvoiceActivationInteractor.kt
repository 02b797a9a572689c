/*
 * Asks the card repository to create an activation invoice and returns its InvoiceModel flow
 * unchanged. It takes no input, so nothing from the caller shapes the request.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.CreateInvoiceActivationUseCase
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

class CreateInvoiceActivationInteractor(private val repository: CardRepository) : CreateInvoiceActivationUseCase {
    override fun execute(): Flow<InvoiceModel> {
        return repository.sendCreateInvoice()
    }
}
