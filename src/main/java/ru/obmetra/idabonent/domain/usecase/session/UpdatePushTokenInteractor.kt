/*
 * Sends a push token to the session repository after rejecting an empty one, and emits only the
 * repository's non-null results.
 */
package ru.obmetra.idabonent.domain.usecase.session

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.domain.contract.repository.SessionRepository
import ru.obmetra.idabonent.domain.contract.usecase.UpdatePushTokenUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.usecase.session.param.UpdatePushTokenParam

/**
 * Required because flatMapConcat is a preview flow operator.
 */
@FlowPreview
class UpdatePushTokenInteractor(
    private val repository: SessionRepository
) : UpdatePushTokenUseCase {

    override fun execute(param: UpdatePushTokenParam): Flow<Any> =
        flowOf(param.pushToken)
            .onEach { if (it.isEmpty()) throw NullOrEmptyValueException() }
            .flatMapConcat { repository.updatePushToken(it).filterNotNull() }

}
