/*
 * Binds SearchAddressModel items to item_find_address_view rows for the address search list,
 * building on RecyclerListAdapter, which stores the items. Each row shows the suggestion on its
 * first line and region and country on its second. A tap passes that row's model to the single
 * callback registered with setActionItemClick.
 */
package ru.obmetra.idabonent.presentation.base.view.text.address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.obmetra.idabonent.databinding.ItemFindAddressViewBinding
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel
import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter

class FindAddressAdapter : RecyclerListAdapter<SearchAddressModel, FindAddressAdapter.ItemFindAddressViewHolder>() {

    /**
     * This is read at click time, so a callback set after binding still applies to rows already
     * shown.
     */
    private var actionItemClick: ((SearchAddressModel) -> Unit)? = null

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemFindAddressViewHolder(
            ItemFindAddressViewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    fun setActionItemClick(actionItemClick: (SearchAddressModel) -> Unit) {
        this.actionItemClick = actionItemClick
    }

    override fun onBindCustomViewHolder(holder: ItemFindAddressViewHolder, position: Int) {
        val item = getItem(position)

        holder.populate(item)
    }

    /**
     * The class is inner so it can reach the adapter's actionItemClick.
     */
    inner class ItemFindAddressViewHolder(val binding: ItemFindAddressViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun populate(item: SearchAddressModel) {
            binding.apply {
                itemAddressText1.text = item.suggestion

                // For example, region "Moscow Oblast" and country "Russia" give "Moscow Oblast,
                // Russia".
                itemAddressText2.text =
                    "%s, %s".format(
                        item.nameRegion,
                        item.nameCountry
                    )

                // The listener is replaced on every bind, so a recycled row reports the item it
                // currently shows.
                root.setOnClickListener {
                    actionItemClick?.invoke(item)
                }
            }
        }
    }
}
