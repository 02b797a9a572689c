/*
 * Fetches the support chat messages by delegating directly to the repository and returning its
 * fetchChatMessages result unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.support

import ru.obmetra.idabonent.domain.contract.repository.SupportRepository
import ru.obmetra.idabonent.domain.contract.usecase.FetchMessagesChatUseCase

class FetchMessagesChatInteractor(
    private val repository: SupportRepository
) : FetchMessagesChatUseCase {

    override fun execute() = repository.fetchChatMessages()
}
