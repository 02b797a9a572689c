/*
 * Sends a registration photo and address to the card repository and returns its activation flow.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmDataRegistrationUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataRegistrationParam

class ConfirmDataRegistrationInteractor(
    private val repository: CardRepository
) : ConfirmDataRegistrationUseCase {

    /**
     * Neither value is checked here; photo and address reach sendDataRegistration exactly as
     * given.
     */
    override fun execute(param: ConfirmDataRegistrationParam): Flow<ActivationModel> {
        return repository
            .sendDataRegistration(param.photo, param.address)
            .onCompletion {  }
    }
}
