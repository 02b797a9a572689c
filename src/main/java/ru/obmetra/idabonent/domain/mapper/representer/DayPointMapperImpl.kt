package ru.obmetra.idabonent.domain.mapper.representer

import java.util.Date

import ru.obmetra.idabonent.data.ws.dto.representer.SalePoint
import ru.obmetra.idabonent.domain.contract.mapper.DayPointMapper
import ru.obmetra.idabonent.domain.model.representer.DayPointModel
import ru.obmetra.idabonent.presentation.utils.extensions.timeHHMMParse

class DayPointMapperImpl : DayPointMapper {

    override fun map(input: SalePoint.DayPoint) = DayPointModel(
        dayTitle = input.name.orEmpty(),
        timeStart = input.startTime?.timeHHMMParse() ?: Date(),
        timeFinish = input.endTime?.timeHHMMParse() ?: Date()
    )

}
