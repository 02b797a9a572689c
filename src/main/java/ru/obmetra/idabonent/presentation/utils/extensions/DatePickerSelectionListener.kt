/*
 * Turns a picker selection in epoch milliseconds into a dd.MM.yyyy string and passes it to
 * actionSelected.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import java.util.Date

private class DatePickerSelectionListener(private val actionSelected: (String) -> Unit) :
    (Long) -> Unit {

    override fun invoke(selection: Long) {
        actionSelected(Date(selection).dateDMYFormat())
    }
}
