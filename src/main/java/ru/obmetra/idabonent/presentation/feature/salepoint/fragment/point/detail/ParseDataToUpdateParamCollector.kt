/*
 * Maps each incoming sale point to one update parameter for the downstream collector. Only the id
 * comes from the point; status and schedule are read from the field list fixed at construction.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.representer.DayPointModel
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.UpdateSalePointDataParam
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

class ParseDataToUpdateParamCollector(
    private val downstream: FlowCollector<UpdateSalePointDataParam>,
    private val pointFields: List<PointFieldModel>
) :
    FlowCollector<SalePointModel> {
    override suspend fun emit(value: SalePointModel) {
        val id = value.id
        // Uses the first field of type STATUS_POINT, and sends 0 when none is found.
        val status = pointFields.find { it.type == PointFieldModel.TypeDataModel.STATUS_POINT }
            ?.status ?: 0
        // Without a SCHEDULE_POINT field this is an empty list; otherwise each day is copied as
        // its type, start time and end time.
        val schedule =
            pointFields.find { it.type == PointFieldModel.TypeDataModel.SCHEDULE_POINT }?.schedule
                ?.map { data -> DayPointModel(data.type, data.startTime, data.endTime) }
                ?: emptyList()

        downstream.emit(
            UpdateSalePointDataParam(
                idPoint = id,
                idState = status,
                schedule = schedule
            )
        )
    }
}
