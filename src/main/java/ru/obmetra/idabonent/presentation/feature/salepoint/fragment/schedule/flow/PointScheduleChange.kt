/*
 * Internal results passed to the reducer. The only case carries a new list of schedule rows.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.flow

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.model.ScheduleFieldModel

internal sealed class PointScheduleChange {
    class GetChangeScheduleChange(val model: List<ScheduleFieldModel>) : PointScheduleChange()
}
