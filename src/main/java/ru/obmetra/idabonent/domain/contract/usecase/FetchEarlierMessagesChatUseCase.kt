/*
 * Narrows BaseUseCaseAll so execute takes an Int and returns a Flow of MessageChatModel lists.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.support.MessageChatModel

interface FetchEarlierMessagesChatUseCase: BaseUseCaseAll<Int, Flow<List<MessageChatModel>>>
