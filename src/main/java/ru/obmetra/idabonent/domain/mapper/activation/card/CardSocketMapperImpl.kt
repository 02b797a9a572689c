/*
 * Extracts the socket identifiers of an activation: the first event hash and the room hash.
 */
package ru.obmetra.idabonent.domain.mapper.activation.card

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.contract.mapper.CardSocketMapper
import ru.obmetra.idabonent.domain.model.common.SocketModel

class CardSocketMapperImpl : CardSocketMapper {

    override fun map(input: Activation): SocketModel {

        val data = input.data

        // An absent or empty socket list, or a missing room, gives empty strings.
        return SocketModel(
            eventHash = data?.sockets?.firstOrNull() ?: "",
            roomHash = data?.socketsRoom ?: ""
        )
    }
}
