/*
 * Formats and parses dates and times with SimpleDateFormat instances in the device's default
 * locale. Most formatters are created once and shared by every call. Both parse helpers throw
 * ParseException on bad input, while toDate returns null instead.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private val timeMinuteSecondsFormatter = SimpleDateFormat("mm:ss", Locale.getDefault())
private val timeHourMinuteFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
private val timeDateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

private val timeMMSSFormatter = SimpleDateFormat("mm:ss", Locale.getDefault())
private val timeHHMMFormatter =
    SimpleDateFormat("HH:mm", Locale.getDefault())
private val dateDMYFormatter =
    SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
private val dateEFormatter =
    SimpleDateFormat("E", Locale.getDefault())

val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

fun Date.timeMinuteSecondsFormat(): String = timeMinuteSecondsFormatter.format(this)

fun Date.timeHourMinuteFormat(): String = timeHourMinuteFormatter.format(this)

fun Date.timeMMSSFormat(): String = timeMMSSFormatter.format(this)

fun Date.timeHHMMFormat(): String = timeHHMMFormatter.format(this)

/**
 * Formats with timeDateFormatter, whose pattern is the same dd.MM.yyyy as the dateDMYFormatter
 * used by dateDMYParse.
 */
fun Date.dateDMYFormat(): String = timeDateFormatter.format(this)

fun String.dateDMYParse(): Date? = dateDMYFormatter.parse(this)

/**
 * A new formatter is built on each call so the caller can choose the locale. "EEEE" gives the full
 * weekday name.
 */
fun Date.dateEEEEFormat(locale: Locale? = null): String =
    SimpleDateFormat("EEEE", locale ?: Locale.getDefault()).format(this)

fun Date.dateEFormat(): String = dateEFormatter.format(this)

fun String.timeHHMMParse(): Date? = timeHHMMFormatter.parse(this)

/**
 * Only ParseException is caught and turned into null; other exceptions still propagate.
 */
fun String.toDate(format: SimpleDateFormat = dateTimeFormatter): Date? {
    var date: Date? = null
    try {
        date = format.parse(this)
    } catch (_: ParseException) {
    }
    return date
}

/**
 * getDisplayNames maps each short weekday name to its Calendar value, SUNDAY=1 through SATURDAY=7.
 * Sorting gives [1..7], and the rotation below produces [2,3,4,5,6,7,1], a Monday-first order.
 */
fun Calendar.fetchWeekDays(): List<Int>{
    this.clear()
    val weekdays = this.getDisplayNames(Calendar.DAY_OF_WEEK,
        Calendar.SHORT, Locale.getDefault()
    )?.values?.sorted()?.toMutableList() ?: mutableListOf()

    // Move the first day of the sorted week to the end
    val firstWeekDayPosition = weekdays.first()
    // Each element shifts one place left, so [1,2,...,7] becomes [2,...,7,7] before the last slot
    // is overwritten.
    for (it in weekdays.indices) {
        if (it < weekdays.size -1) weekdays[it] = weekdays[it+1]
    }
    weekdays[weekdays.size -1] = firstWeekDayPosition
    return weekdays
}
