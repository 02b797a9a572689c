/*
 * Passes the integer parameter straight to the card repository's payment confirmation and returns
 * its ActivationModel flow unchanged, with no validation or mapping.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmInvoiceUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class ConfirmInvoiceInteractor(
    private val repository: CardRepository
) : ConfirmInvoiceUseCase {

    override fun execute(param: Int): Flow<ActivationModel> =
        repository.sendConfirmPayment(param)
}
