/*
 * When clicked, builds a Date from the hour and minute chosen in the MaterialTimePicker and passes
 * it to onTimeSelected.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import android.view.View
import com.google.android.material.timepicker.MaterialTimePicker
import java.util.Calendar
import java.util.Date

class TimePickerClickListener(
    private val onTimeSelected: (Date) -> Unit,
    private val picker: MaterialTimePicker
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val calendar = Calendar.getInstance()
        // clear() resets every field to its epoch default, so the result carries only the time of
        // day. A pick of 14:30 gives 1 January 1970, 14:30:00 local time.
        calendar.clear()
        calendar.set(Calendar.HOUR_OF_DAY, picker.hour)
        calendar.set(Calendar.MINUTE, picker.minute)
        val response = calendar.time
        onTimeSelected(response)
    }
}
