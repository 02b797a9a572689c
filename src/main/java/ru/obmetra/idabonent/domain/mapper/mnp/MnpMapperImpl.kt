/*
 * Maps an Mnp DTO to an MnpModel by copying its fields.
 */
package ru.obmetra.idabonent.domain.mapper.mnp

import ru.obmetra.idabonent.data.ws.dto.activation.Mnp
import ru.obmetra.idabonent.domain.contract.mapper.MnpMapper
import ru.obmetra.idabonent.domain.model.mnp.MnpModel

class MnpMapperImpl: MnpMapper {

    /**
     * The input is non-null and no defaults apply, so values reach the model exactly as the DTO
     * holds them.
     */
    override fun map(input: Mnp) =
        MnpModel(
            minDate = input.minMnpDate,
            operator = input.operator,
            region = input.region
        )

}
