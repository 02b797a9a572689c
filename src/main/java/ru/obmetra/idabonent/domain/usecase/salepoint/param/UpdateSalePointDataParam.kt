/*
 * Bundles a point id, a state id and the list of day schedule entries for one sale point update.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint.param

import ru.obmetra.idabonent.domain.model.representer.DayPointModel

class UpdateSalePointDataParam(
    val idPoint: Int,
    val idState: Int,
    val schedule: List<DayPointModel>
)
