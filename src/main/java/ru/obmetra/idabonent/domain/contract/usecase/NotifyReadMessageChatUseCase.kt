/*
 * Output-only contract returning an untyped Flow of Any through BaseUseCaseOutput.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow

interface NotifyReadMessageChatUseCase : BaseUseCaseOutput<Flow<Any>>
