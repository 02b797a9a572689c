/*
 * Holds one schedule entry: a type label with start and end times.
 */
package ru.obmetra.idabonent.domain.model.representer

import java.util.Date

class DayPointModel(
    val type: String,
    val startTime: Date,
    val endTime: Date
)
