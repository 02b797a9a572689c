/*
 * Maps a sale point's DayPoint to a DayPointModel.
 */
package ru.obmetra.idabonent.domain.mapper.representer

import java.util.Date

import ru.obmetra.idabonent.data.ws.dto.representer.SalePoint
import ru.obmetra.idabonent.domain.contract.mapper.DayPointMapper
import ru.obmetra.idabonent.domain.model.representer.DayPointModel
import ru.obmetra.idabonent.presentation.utils.extensions.timeHHMMParse

class DayPointMapperImpl : DayPointMapper {

    /**
     * A null name becomes empty, and a null time string becomes Date(), the moment of mapping, so
     * both times are never null.
     */
    override fun map(input: SalePoint.DayPoint) = DayPointModel(
        type = input.name.orEmpty(),
        startTime = input.startTime?.timeHHMMParse() ?: Date(),
        endTime = input.endTime?.timeHHMMParse() ?: Date()
    )

}
