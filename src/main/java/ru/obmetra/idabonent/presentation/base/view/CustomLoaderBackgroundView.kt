/*
 * Sets up a FrameLayout that consumes touches itself; JvmOverloads generates the one-, two- and
 * three-argument constructors that XML inflation calls, with attrs null and defStyleAttr 0 when
 * they are left out.
 */
package ru.obmetra.idabonent.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the loader layouts: a full-size frame over the screen that holds a [CustomLoaderView].
 * It takes every touch, so the views under it can't be pressed while it is shown.
 */
class CustomLoaderBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        isClickable = true
        isFocusable = true
    }
}
