/*
 * Narrows BaseUseCaseAll so execute takes a CreateMessageChatParam and returns an untyped Flow of
 * Any.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.support.param.CreateMessageChatParam

interface CreateMessageChatUseCase: BaseUseCaseAll<CreateMessageChatParam, Flow<Any>>
