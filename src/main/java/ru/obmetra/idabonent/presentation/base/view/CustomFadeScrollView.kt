/*
 * A ScrollView that reports its solid background color as transparent.
 */
package ru.obmetra.idabonent.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import androidx.core.content.ContextCompat

class CustomFadeScrollView : ScrollView {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Returning transparent, which is zero, makes the scroll edges fade into whatever lies behind
     * the view rather than into a solid color.
     */
    override fun getSolidColor(): Int {
        return ContextCompat.getColor(context, android.R.color.transparent)
    }
}
