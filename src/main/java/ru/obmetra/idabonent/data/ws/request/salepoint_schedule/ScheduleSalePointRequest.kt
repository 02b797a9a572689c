/*
 * Holds one day with its start and end times, all as plain strings.
 */
package ru.obmetra.idabonent.data.ws.request.salepoint_schedule

class ScheduleSalePointRequest(
        val day: String,
        val startTime: String,
        val endTime: String
)
