/*
 * Parcelable holder for one schedule entry: a name, a type, a start and end time, and a work flag.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.model

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
class ScheduleFieldModel(
    var name: String,
    var type: String,
    var startTime: Date,
    var endTime: Date,
    var isWork: Boolean = false
) : Parcelable
