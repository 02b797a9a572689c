/*
 * Results returned by the sale-point steps; SalePointScenario matches on these types and reads
 * their flags to choose the next step.
 */
package ru.obmetra.idabonent.domain.usecase.step.salepoint

import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.model.representer.DayPointModel
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

sealed class SalePointOutData : StepOutData {

    /**
     * The scenario checks isAdding before isDetail, so when both are true the result is POINT_ADD;
     * with neither it is NONE.
     */
    class PointListOutData(val isAdding: Boolean = false, val isDetail: Boolean = false, val model: SalePointModel? = null) :
        SalePointOutData()

    class PointAddingScheduleOutData(val model: List<DayPointModel>? = null) : SalePointOutData()

    class PointAddingOutData(val model: SalePointModel? = null) : SalePointOutData()

    /**
     * These objects carry no data; only their type matters to the scenario.
     */
    object PointVerificationOutData : SalePointOutData()

    class PointDetailOutData(val isSchedule: Boolean = false, val isScan: Boolean = false, val schedule: List<DayPointModel>? = null, val point: SalePointModel? = null) :
        SalePointOutData()

    object PointScanOutData : SalePointOutData()

    object PointShipmentOutData : SalePointOutData()
}
