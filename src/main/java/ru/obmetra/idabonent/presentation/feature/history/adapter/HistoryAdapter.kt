/*
 * Binds HistoryModel items into history rows. onCreateViewHolder inflates a fresh binding for each
 * holder. onBindCustomViewHolder passes the item and whether its position is the final one. The
 * holder fills the title, state text, two optional file links and the divider.
 */
package ru.obmetra.idabonent.presentation.feature.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.ItemHistoryViewBinding
import ru.obmetra.idabonent.domain.model.common.HistoryModel
import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter
import ru.obmetra.idabonent.presentation.utils.extensions.openBrowser
import ru.obmetra.idabonent.presentation.utils.extensions.stringBy

class HistoryAdapter : RecyclerListAdapter<HistoryModel, HistoryAdapter.ItemHistoryModelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHistoryModelViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ItemHistoryViewBinding.inflate(inflater, parent, false)
        return ItemHistoryModelViewHolder(binding)
    }

    override fun onBindCustomViewHolder(holder: ItemHistoryModelViewHolder, position: Int) {
        // position + 1 == itemCount is true only for the bottom row; for example, with 5 items
        // only position 4 gets true.
        holder.populate(getItem(position), position + 1 == itemCount)
    }

    inner class ItemHistoryModelViewHolder(val binding: ItemHistoryViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun populate(item: HistoryModel, isLast: Boolean) {
            binding.apply {
                // The card_history_title string is used as a format pattern, with idBarcode as its
                // only argument.
                itemHistoryTitleView.text = stringBy(R.string.card_history_title).format(item.idBarcode)
                itemHistoryStateView.text = item.stateTitle

                val urlContractFile = item.urlContractFile
                // Both branches set visibility because a recycled holder may still show the
                // previous item's state. The listener captures this item's URL and replaces any
                // listener set by an earlier bind.
                if (urlContractFile.isEmpty()) {
                    itemHistoryContractView.visibility = View.GONE
                } else {
                    itemHistoryContractView.setOnClickListener { itemHistoryContractView.openBrowser(urlContractFile) }
                    itemHistoryContractView.visibility = View.VISIBLE
                }

                val urlMnpFile = item.urlMnpFile
                // The request view follows the same empty-URL rule, using urlMnpFile.
                if (urlMnpFile.isEmpty()) {
                    itemHistoryRequestView.visibility = View.GONE
                } else {
                    itemHistoryRequestView.setOnClickListener { itemHistoryRequestView.openBrowser(urlMnpFile) }
                    itemHistoryRequestView.visibility = View.VISIBLE
                }

                // Set on every bind, so a holder recycled from the bottom row shows its divider
                // again.
                itemHistoryDividerView.visibility = if (isLast) View.GONE else View.VISIBLE
            }
        }

    }

}
