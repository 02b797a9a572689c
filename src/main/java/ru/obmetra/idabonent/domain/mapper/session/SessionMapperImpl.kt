/*
 * Converts an AppSession into a SessionModel holding its id, a combined id-and-token string, and
 * socket data built by SocketSessionMapperImpl.
 */
package ru.obmetra.idabonent.domain.mapper.session

import ru.obmetra.idabonent.data.ws.dto.session.AppSession
import ru.obmetra.idabonent.domain.contract.mapper.SessionMapper
import ru.obmetra.idabonent.domain.model.SessionModel

class SessionMapperImpl: SessionMapper {
    override fun map(input: AppSession): SessionModel {
        // The second value joins id and token with a space, so id 42 and token abc give "42 abc".
        // A null id becomes 0 in both places.
        return SessionModel(
            input.sessionId ?: 0,
            "${input.sessionId ?: 0} ${input.token}",
            SocketSessionMapperImpl().map(input)
        )
    }
}
