/*
 * Maps a Representer DTO to a RepresenterModel.
 */
package ru.obmetra.idabonent.domain.mapper.representer

import ru.obmetra.idabonent.data.ws.dto.representer.Representer
import ru.obmetra.idabonent.domain.contract.mapper.RepresenterMapper
import ru.obmetra.idabonent.domain.model.user.RepresenterModel

class RepresenterMapperImpl : RepresenterMapper {

    /**
     * Only the name comes from the input, empty when null; the id is always 0 here.
     */
    override fun map(input: Representer) = RepresenterModel(
        id = 0,
        name = input.name.orEmpty()
    )
}
