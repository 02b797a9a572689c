/*
 * Sends a support chat message by validating the param and then streaming the repository's
 * non-null send results. The check runs inside the flow, so an empty message reaches the collector
 * as NullOrEmptyValueException. The attached file is deleted once the flow ends, whether it
 * completed, failed or was cancelled.
 */
package ru.obmetra.idabonent.domain.usecase.support

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

import ru.obmetra.idabonent.domain.contract.repository.SupportRepository
import ru.obmetra.idabonent.domain.contract.usecase.CreateMessageChatUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.usecase.support.param.CreateMessageChatParam

@FlowPreview
class CreateMessageChatInteractor(
    private val repository: SupportRepository
) : CreateMessageChatUseCase {

    override fun execute(param: CreateMessageChatParam) = flowOf(param)
        .onEach { model ->
            val isNullOrEmpty = model.body.isNullOrEmpty() &&
                    model.file == null

            if (isNullOrEmpty) throw NullOrEmptyValueException()
        }
        .flatMapConcat {
            // This reads the outer param rather than the lambda value; both are the single item
            // emitted by flowOf.
            repository.sendMessage(param.body, param.file).filterNotNull()
        }.onCompletion {
            param.file?.delete()
        }
}
