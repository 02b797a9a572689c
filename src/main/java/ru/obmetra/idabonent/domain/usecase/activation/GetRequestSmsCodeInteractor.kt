/*
 * Implements the same code-request contract as the contact variant, but delegates to
 * sendRequestSmsCode instead.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetRequestCodeUseCase

class GetRequestSmsCodeInteractor(
    private val repository: CardRepository
) : GetRequestCodeUseCase {

    override fun execute(): Flow<Any> {
        return repository.sendRequestSmsCode()
    }
}
