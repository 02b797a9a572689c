/*
 * Maps the nested SalePoint.DayPoint transfer object to a DayPointModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.representer.SalePoint
import ru.obmetra.idabonent.domain.model.representer.DayPointModel

interface DayPointMapper : Mapper<SalePoint.DayPoint, DayPointModel>
