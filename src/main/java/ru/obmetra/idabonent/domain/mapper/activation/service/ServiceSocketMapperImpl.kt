/*
 * Extracts the socket hashes from the service DTO into a SocketModel. The hashes are copied
 * directly, with no further checks, so both fields of the result are always non-null strings.
 */
package ru.obmetra.idabonent.domain.mapper.activation.service

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.contract.mapper.ServiceSocketMapper
import ru.obmetra.idabonent.domain.model.common.SocketModel

class ServiceSocketMapperImpl: ServiceSocketMapper {
    /**
     * eventHash takes stateChangeHash and roomHash takes stateChangeRoomHash. Absent hashes become
     * empty strings.
     */
    override fun map(input: Service): SocketModel {
        return with(input) {
            SocketModel(
                eventHash = stateChangeHash ?: "",
                roomHash = stateChangeRoomHash ?: ""
            )
        }
    }
}
