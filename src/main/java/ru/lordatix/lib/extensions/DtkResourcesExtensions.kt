/*
 * Converts density-independent pixels to whole pixels using these resources' display metrics; 10dp
 * at density 2.625 gives 26.25, which rounds to 26.
 */
package ru.lordatix.lib.extensions

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

fun Resources.dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).roundToInt()
}
