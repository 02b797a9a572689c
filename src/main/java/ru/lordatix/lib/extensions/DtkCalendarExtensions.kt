/*
 * Mutating Calendar helpers that shift fields, read them, and snap a calendar to the start or end
 * of a day, week or month. The getters and day comparisons read fields in the calendar's own zone.
 * getCurrentCalendar supplies a fresh calendar set to now, which the comparisons use to read the
 * incoming time.
 */
package ru.lordatix.lib.extensions

import java.util.Calendar

/**
 * add rolls larger fields over, so adding 1 day to 31 December moves the date to 1 January of the
 * next year.
 */
fun Calendar.addDays(daysCount: Int) {
    add(Calendar.DAY_OF_YEAR, daysCount)
}

fun Calendar.addHours(hoursCount: Int) {
    add(Calendar.HOUR, hoursCount)
}

fun Calendar.addMinutes(minutesCount: Int) {
    add(Calendar.MINUTE, minutesCount)
}

fun Calendar.addMonths(monthsCount: Int) {
    add(Calendar.MONTH, monthsCount)
}

fun Calendar.addOneDay() {
    addDays(1)
}

fun Calendar.addOneHour() {
    addHours(1)
}

fun Calendar.addOneMonth() {
    addMonths(1)
}

fun getCurrentCalendar(): Calendar {
    return Calendar.getInstance()
}

fun getCurrentTimeInMillis(): Long {
    return getCurrentCalendar().timeInMillis
}

fun Calendar.getDayOfMonth(): Int {
    return get(Calendar.DAY_OF_MONTH)
}

/**
 * Calendar.SUNDAY is 1, through SATURDAY as 7.
 */
fun Calendar.getDayOfWeek(): Int {
    return get(Calendar.DAY_OF_WEEK)
}

fun Calendar.getDayOfYear(): Int {
    return get(Calendar.DAY_OF_YEAR)
}

fun Calendar.getHourOfDay(): Int {
    return get(Calendar.HOUR_OF_DAY)
}

fun Calendar.getMinute(): Int {
    return get(Calendar.MINUTE)
}

/**
 * Zero-based, as in Calendar, so January is 0.
 */
fun Calendar.getMonth(): Int {
    return get(Calendar.MONTH)
}

fun Calendar.getYear(): Int {
    return get(Calendar.YEAR)
}

/**
 * True when incTime falls on the receiver's calendar day (same year and day of year), which is not
 * necessarily today.
 */
fun Calendar.isToday(incTime: Long): Boolean {
    val anotherCalendar = getCurrentCalendar()
    anotherCalendar.timeInMillis = incTime

    return getYear() == anotherCalendar.getYear()
            && getDayOfYear() == anotherCalendar.getDayOfYear()
}

/**
 * Example: a receiver on 1 January 2024 gives a copy on 31 December 2023, so a time on that day
 * matches with year 2023 and day 365.
 */
fun Calendar.isYesterday(incTime: Long): Boolean {
    val anotherCalendar = getCurrentCalendar()
    anotherCalendar.timeInMillis = incTime

    // A copy is moved back a day, so the receiver keeps its date.
    val yesterday = clone() as Calendar
    yesterday.removeOneDay()

    return yesterday.getYear() == anotherCalendar.getYear()
            && yesterday.getDayOfYear() == anotherCalendar.getDayOfYear()
}

fun Calendar.removeDays(daysCount: Int) {
    add(Calendar.DAY_OF_YEAR, -daysCount)
}

fun Calendar.removeMonths(monthsCount: Int) {
    add(Calendar.MONTH, -monthsCount)
}

fun Calendar.removeOneDay() {
    removeDays(1)
}

fun Calendar.removeOneMonth() {
    removeMonths(1)
}

fun Calendar.setDayOfMonth(day: Int) {
    set(Calendar.DAY_OF_MONTH, day)
}

fun Calendar.setDayOfWeek(dayOfWeek: Int) {
    set(Calendar.DAY_OF_WEEK, dayOfWeek)
}

/**
 * Milliseconds are left as they were.
 */
fun Calendar.setEndDayTime() {
    setHourOfDay(23)
    setMinute(59)
    setSecond(59)
}

fun Calendar.setEndMonthTime() {
    // getActualMaximum uses the calendar's current month and year, so February 2024 ends on day
    // 29.
    setDayOfMonth(getActualMaximum(Calendar.DAY_OF_MONTH))
    setEndDayTime()
}

fun Calendar.setHourOfDay(hour: Int) {
    set(Calendar.HOUR_OF_DAY, hour)
}

fun Calendar.setMinute(minute: Int) {
    set(Calendar.MINUTE, minute)
}

fun Calendar.setMonth(month: Int) {
    set(Calendar.MONTH, month)
}

fun Calendar.setSecond(second: Int) {
    set(Calendar.SECOND, second)
}

fun Calendar.setStartDayTime() {
    setHourOfDay(0)
    setMinute(0)
    setSecond(0)
}

fun Calendar.setStartMonthTime() {
    setDayOfMonth(1)
    setStartDayTime()
}

fun Calendar.setStartWeek() {
    // Monday is chosen within the week as the calendar's first day of week defines it, so in a
    // Sunday-first week a Sunday moves forward one day.
    setDayOfWeek(Calendar.MONDAY)
    setStartDayTime()
}

fun Calendar.setYear(year: Int) {
    set(Calendar.YEAR, year)
}
