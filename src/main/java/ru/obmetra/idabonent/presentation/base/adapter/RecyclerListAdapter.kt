/*
 * Serves as a base for list adapters: subclasses bind one holder type and get item lookups and
 * bulk add and clear, each followed by a full redraw.
 */
package ru.obmetra.idabonent.presentation.base.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Base list adapter: keeps the items in [data] and hands each bind on to
 * [onBindCustomViewHolder] with the holder cast to [VH].
 */
abstract class RecyclerListAdapter<M, VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: MutableList<M> = mutableListOf()

    fun getItem(position: Int): M = data[position]

    /**
     * Matches by equals, so it returns the first equal item for duplicates and -1 when the item is
     * absent.
     */
    fun getPosition(item: M): Int = data.indexOf(item)

    override fun getItemCount(): Int = data.size

    open fun addAll(items: List<M>): Boolean {
        val isAdded = data.addAll(items)
        notifyDataSetChanged()
        return isAdded
    }

    open fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Erasure leaves this cast unchecked, so a holder that is not a VH throws only inside the
     * subclass override.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindCustomViewHolder(holder as VH, position)
    }

    abstract fun onBindCustomViewHolder(holder: VH, position: Int)
}
