/*
 * Renders a support menu row whose title, badge and icon children are looked up by id on first use
 * and then cached. Once inflation finishes, the title is shown or hidden according to the
 * is_full_support boolean resource. setColor recolors the title and icon from a color resource.
 * checkAndSetBadgeCount hides the badge at zero and otherwise shows the number.
 */
package ru.obmetra.idabonent.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.utils.extensions.color

class ItemMenuSupportView : ConstraintLayout
{
    // Each lazy lookup runs once and is cached, so the first access must happen after the children
    // exist.
    private val titleTextView by lazy { findViewById<TextView>(R.id.item_menu_title_view) }
    private val badgeTextView by lazy { findViewById<TextView>(R.id.item_menu_badge_view) }
    private val iconImageView by lazy { findViewById<ImageView>(R.id.item_menu_icon_view) }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleTextView.visibility = if (resources.getBoolean(R.bool.is_full_support)) View.VISIBLE else View.GONE
    }

    fun onClickActionSupport(listener: OnClickListener?) {
        setOnClickListener(listener)
    }

    fun setColor(@ColorRes colorRes: Int) {
        titleTextView.setTextColor(ContextCompat.getColor(context, colorRes))
        // The color extension is applied to the icon's current drawable, so a drawable set later
        // would not receive it.
        iconImageView.drawable.color(context, colorRes)
    }

    fun checkAndSetBadgeCount(count: Int) {
        when (count) {
            // Only zero hides the badge; any other value, including a negative one, is shown as
            // text.
            0 -> badgeTextView.isVisible = false
            else -> {
                badgeTextView.text = count.toString()
                badgeTextView.isVisible = true
            }
        }
    }
}
