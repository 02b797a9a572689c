/*
 * Asks the card repository to send an SMS code for the contact and returns its flow as is.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetRequestCodeUseCase

class GetRequestContactSmsCodeInteractor(
    private val repository: CardRepository
) : GetRequestCodeUseCase {

    /**
     * The flow's element type is Any, so callers get no typed payload from this use case.
     */
    override fun execute(): Flow<Any> {
        return repository.sendRequestContactSmsCode()
    }
}
