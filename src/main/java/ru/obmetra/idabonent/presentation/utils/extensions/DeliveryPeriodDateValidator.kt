/*
 * A Material date picker constraint that accepts only dates from periodDate through maxPeriodDate,
 * both inclusive, in epoch milliseconds. It is Parcelable so the picker can keep it.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import com.google.android.material.datepicker.CalendarConstraints
import kotlinx.parcelize.Parcelize

@Parcelize
internal class DeliveryPeriodDateValidator(val periodDate: Long, val maxPeriodDate: Long) :
    CalendarConstraints.DateValidator {

    override fun isValid(date: Long): Boolean {
        return date <= maxPeriodDate && periodDate <= date
    }
}
