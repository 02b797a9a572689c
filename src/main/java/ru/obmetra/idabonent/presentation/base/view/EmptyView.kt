/*
 * Shows an empty-state placeholder. The constructor inflates the empty_view layout directly into
 * this view and reads the title and message attributes. onFinishInflate then forces vertical
 * orientation, sets side padding from a dimension and writes both strings into the inflated text
 * views.
 */
package ru.obmetra.idabonent.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import ru.obmetra.idabonent.R

class EmptyView : LinearLayout
{
    private var title: String? = null
    private var message: String? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Passing this as the root attaches the layout's children straight to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.empty_view, this)

        val array = context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
        title = array.getString(R.styleable.EmptyView_emptyTitle)
        message = array.getString(R.styleable.EmptyView_emptyMessage)
        array.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL

        val paddingSideDefault = context.resources.getDimensionPixelSize(R.dimen.empty_view_margin)
        setPadding(paddingSideDefault, paddingTop, paddingSideDefault, paddingBottom)

        // The texts are assigned only here, after XML inflation; a missing attribute leaves the
        // field null and the text view empty.
        findViewById<TextView>(R.id.empty_title_view).text = title
        findViewById<TextView>(R.id.empty_message_view).text = message
    }
}
