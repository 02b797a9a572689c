/*
 * Converts dp to whole pixels for a context's display density, truncating the result. For example,
 * 3 dp at density 1.5 gives 4.
 */
package ru.obmetra.idabonent.presentation.utils

import android.content.Context
import android.util.TypedValue

object DimensionUtils {

    fun dpToPx(dp: Int, context: Context): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}
