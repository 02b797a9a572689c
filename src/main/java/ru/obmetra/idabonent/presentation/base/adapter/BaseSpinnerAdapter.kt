/*
 * Adapts a fixed list to a spinner: subclasses create views for the closed and dropdown states and
 * fill both through populate, while each position doubles as item id.
 */
package ru.obmetra.idabonent.presentation.base.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class BaseSpinnerAdapter<V : View, T>(
    private val data: List<T>
) : BaseAdapter() {

    abstract fun populate(view: V, item: T)

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): T {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    abstract fun getView(): V
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = getView()
        val item = getItem(position)
        // A recycled view is reused, otherwise the freshly created one is filled; the cast assumes
        // any convertView is also of type V.
        val resultView = convertView ?: view
        populate(resultView as V, item)
        return resultView
    }

    abstract fun getDropDownView(): V
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = getDropDownView()
        val item = getItem(position)
        val resultView = convertView ?: view
        populate(resultView as V, item)
        return resultView
    }

}
