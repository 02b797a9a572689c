/*
 * Tells the repository that chat messages were read and exposes its result flow with null
 * emissions removed, so collectors receive only non-null values.
 */
package ru.obmetra.idabonent.domain.usecase.support

import kotlinx.coroutines.flow.filterNotNull
import ru.obmetra.idabonent.domain.contract.repository.SupportRepository
import ru.obmetra.idabonent.domain.contract.usecase.NotifyReadMessageChatUseCase

class NotifyReadMessageChatInteractor(
    private val repository: SupportRepository
) : NotifyReadMessageChatUseCase {

    override fun execute() = repository.notifyReadMessages().filterNotNull()
}
