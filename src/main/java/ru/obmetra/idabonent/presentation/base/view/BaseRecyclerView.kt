/*
 * A RecyclerView that switches its own visibility against an optional empty-state view and an
 * optional progress view. An observer registered on the current adapter re-runs the empty check
 * after every data change, so the empty view appears whenever the adapter holds no items.
 * showProgress hides both the list and the empty view, and hideProgress restores them through the
 * same check. A shared intercepting listener can be added or removed to block touches on items.
 */
package ru.obmetra.idabonent.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseRecyclerView : RecyclerView {
    private var emptyView: View? = null
    private var progressView: View? = null

    /**
     * One observer instance is shared across adapters, so it can be unregistered from the old
     * adapter by reference.
     */
    private val emptyObserver: AdapterDataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            checkVisibleEmptyView()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            checkVisibleEmptyView()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            checkVisibleEmptyView()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            checkVisibleEmptyView()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            checkVisibleEmptyView()
        }

    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    /**
     * The observer is detached from the previous adapter before the swap, so only the current
     * adapter drives the check. The check then runs once for the new adapter's initial item count.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyObserver)
        checkVisibleEmptyView()
    }

    fun setEmptyView(emptyView: View) {
        this.emptyView = emptyView
    }

    fun setProgressView(progressView: View) {
        this.progressView = progressView
    }

    /**
     * With no adapter or no empty view, the list stays visible. With zero items, the empty view
     * replaces the list; otherwise the list replaces the empty view.
     */
    fun checkVisibleEmptyView() {
        if (adapter == null || emptyView == null) {
            visibility = VISIBLE
        } else if (adapter != null && adapter!!.itemCount == 0) {
            emptyView?.visibility = VISIBLE
            visibility = GONE
        } else {
            emptyView?.visibility = GONE
            visibility = VISIBLE
        }
    }

    fun hideProgress() {
        progressView?.visibility = GONE
        checkVisibleEmptyView()
    }

    /**
     * Progress takes over the whole area until hideProgress runs the empty check again.
     */
    fun showProgress() {
        progressView?.visibility = VISIBLE
        if (emptyView != null && emptyView != null) emptyView?.visibility = GONE
        visibility = GONE
    }

    // Intercepts every touch so that items don't receive it
    private val disabledTouch: OnItemTouchListener = object : SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Pair this with enabledItemTouchEvent, which removes this same listener instance.
     */
    fun disabledItemTouchEvent() {
        addOnItemTouchListener(disabledTouch)
    }

    fun enabledItemTouchEvent() {
        removeOnItemTouchListener(disabledTouch)
    }
}
