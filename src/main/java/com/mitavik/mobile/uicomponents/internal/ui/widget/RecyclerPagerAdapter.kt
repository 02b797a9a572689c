/*
 * Pager adapter that reuses page views. destroyItem puts each holder in a free queue, and
 * instantiateItem takes one from there before asking the subclass to create a new one. Subclasses
 * create, bind and unbind holders. The holder itself is the item key, matched back to its view
 * through itemView.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import java.util.LinkedList

internal abstract class RecyclerPagerAdapter<ViewType : View, ViewHolderType : RecyclerPagerAdapter.ViewHolder<ViewType>> : PagerAdapter() {
    /**
     * Holders whose views were removed. The queue grows by one for each destroyed page and has no
     * size limit.
     */
    private val freeItems = LinkedList<ViewHolderType>()

    abstract fun onCreateViewHolder(parent: ViewGroup): ViewHolderType

    abstract fun onBindViewHolder(viewHolder: ViewHolderType, position: Int)

    abstract fun onUnbindViewHolder(viewHolder: ViewHolderType, position: Int)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // poll returns null when the queue is empty, and only then is a new holder created.
        val viewHolder: ViewHolderType = freeItems.poll() ?: onCreateViewHolder(container)

        // The view is attached before binding, so onBindViewHolder sees it already in the
        // container.
        container.addView(viewHolder.itemView)
        onBindViewHolder(viewHolder, position)

        return viewHolder
    }

    @Suppress("unchecked_cast")
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val viewHolder: ViewHolderType = item as ViewHolderType
        container.removeView(viewHolder.itemView)
        onUnbindViewHolder(viewHolder, position)
        // The holder becomes reusable only after it is removed and unbound.
        freeItems.add(viewHolder)
    }

    override fun isViewFromObject(view: View, item: Any) =
        (item as ViewHolder<*>).itemView == view

    abstract class ViewHolder<ViewType : View>(val itemView: ViewType)
}
