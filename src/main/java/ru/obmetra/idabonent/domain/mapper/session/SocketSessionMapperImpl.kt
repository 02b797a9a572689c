/*
 * Copies the web socket hash and room hash from an AppSession into a SocketModel.
 * SessionMapperImpl also calls it.
 */
package ru.obmetra.idabonent.domain.mapper.session

import ru.obmetra.idabonent.data.ws.dto.session.AppSession
import ru.obmetra.idabonent.domain.contract.mapper.SocketSessionMapper
import ru.obmetra.idabonent.domain.model.common.SocketModel

class SocketSessionMapperImpl: SocketSessionMapper {
    override fun map(input: AppSession): SocketModel {
        // A null hash becomes an empty string.
        return SocketModel(
            input.webSocketHash ?: "",
            input.roomHash ?: ""
        )
    }
}
