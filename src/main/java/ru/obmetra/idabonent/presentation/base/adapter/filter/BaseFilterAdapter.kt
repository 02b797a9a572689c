/*
 * Recycler list adapter whose rows can be narrowed by a text query. The supplied delegate inflates
 * and binds each row and also decides which models match a query. addAll keeps a copy of the full
 * list in originalData, and every filter pass works from that copy. Each pass replaces the visible
 * data, reports whether the result is empty, and then redraws the whole list.
 */
package ru.obmetra.idabonent.presentation.base.adapter.filter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter

abstract class BaseFilterAdapter<M, B : ViewBinding, D : BaseFilterDelegate<M, B>>(val delegate: D) :
    RecyclerListAdapter<M, BaseFilterAdapter<M, B, D>.ItemBaseViewHolder>(), Filterable {

    /**
     * Unfiltered source for every filter pass; addAll replaces it with a copy of the list it
     * receives.
     */
    var originalData = mutableListOf<M>()

    /**
     * Created lazily on the first getFilter call and reused afterwards.
     */
    private var filter: BaseFilter? = null

    /**
     * On list item click action
     */
    private var actionClick: ((M) -> Unit)? = null

    /**
     * Called after each filter pass with true when no rows remain.
     */
    private var actionIsEmpty: ((Boolean) -> Unit)? = null

    fun setActionClick(actionClick: (M) -> Unit) {
        this.actionClick = actionClick
    }

    /**
     * Set on some List item click action
     */
    fun setActions(
        actionIsEmpty: ((Boolean) -> Unit)? = null,
        actionClick: (M) -> Unit
    ) {
        this.actionClick = actionClick
        this.actionIsEmpty = actionIsEmpty
    }

    override fun addAll(historiesStates: List<M>): Boolean {
        // Copy is taken before the base add, so a later empty query restores the full set.
        originalData = historiesStates.toMutableList()
        return super.addAll(historiesStates)
    }

    fun filter(query: String) {

        getFilter().filter(query)
    }

    override fun getFilter(): Filter {
        if (filter == null) {
            filter = BaseFilter()
        }
        return filter!!
    }

    /**
     * Create [BaseFilterAdapter.ItemBaseViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = delegate.getBinding(inflater, parent)
        return ItemBaseViewHolder(binding)
    }

    /**
     * Отпустить фильтр
     */
    fun releaseFilter() {

        // A null query makes performFiltering return originalData, restoring all rows.
        getFilter().filter(null)
    }

    /**
     * Bind [BaseFilterAdapter.ItemBaseViewHolder]
     */
    override fun onBindCustomViewHolder(holder: ItemBaseViewHolder, position: Int) {
        // isLast is true only for the final row, e.g. position 4 when itemCount is 5.
        holder.populate(getItem(position), position + 1 == itemCount)
    }

    /**
     * [BaseFilterAdapter.ItemBaseViewHolder] - wrapper view holder layer
     */
    inner class ItemBaseViewHolder(private val binding: B) : RecyclerView.ViewHolder(binding.root) {

        fun populate(item: M, isLast: Boolean) {
            delegate.populate(binding, item, isLast)
            // The listener is set again on each bind, so a recycled holder reports its current
            // item.
            binding.root.setOnClickListener { actionClick?.invoke(item) }
        }
    }

    /**
     * [BaseFilterAdapter.BaseFilter] - base filter implementation
     */
    private inner class BaseFilter : Filter() {

        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // A null or empty query matches every item.
            if (charSequence.isNullOrEmpty()) {
                filterResults.values = originalData
            } else {
                // Android runs this off the main thread, so the predicate must not touch views.
                filterResults.values = originalData.filter {
                    delegate.filterPredicate(
                        model = it,
                        query = charSequence.toString()
                    )
                }
            }
            return filterResults
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            // Runs on the main thread and swaps in the matches before the empty check and the
            // redraw.
            data = filterResults.values as ArrayList<M>
            actionIsEmpty?.invoke(data.isEmpty())
            notifyDataSetChanged()
        }
    }
}
