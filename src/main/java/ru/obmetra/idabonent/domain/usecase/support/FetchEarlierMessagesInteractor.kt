/*
 * Loads older support chat messages by passing the Int parameter straight to the repository, which
 * decides what the number means.
 */
package ru.obmetra.idabonent.domain.usecase.support

import ru.obmetra.idabonent.domain.contract.repository.SupportRepository
import ru.obmetra.idabonent.domain.contract.usecase.FetchEarlierMessagesChatUseCase

class FetchEarlierMessagesInteractor(
    val repository: SupportRepository
) : FetchEarlierMessagesChatUseCase {

    override fun execute(param: Int) = repository.fetchEarlierChatMessages(param)
}
