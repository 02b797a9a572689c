/*
 * Shows contact models as a recycler list, each row displaying a name and phone and passing taps
 * to one shared callback. Rows are inflated in onCreateViewHolder and filled by
 * onBindCustomViewHolder, which hands the item at that position to populate.
 */
package ru.obmetra.idabonent.presentation.feature.balance.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.obmetra.idabonent.databinding.ItemContactViewBinding
import ru.obmetra.idabonent.domain.model.payment.ContactModel
import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter

class ContactsAdapter : RecyclerListAdapter<ContactModel, ContactsAdapter.ItemContactViewHolder>() {

    /**
     * Null until setActionClick is called, so taps before then do nothing.
     */
    private var actionClick: ((ContactModel) -> Unit)? = null

    inner class ItemContactViewHolder(val binding: ItemContactViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun populate(item: ContactModel) {
            binding.itemContactName.text = item.name
            binding.itemContactPhone.text = item.phone
            // The listener reads actionClick at tap time, so a callback set later still reaches
            // rows already bound.
            binding.root.setOnClickListener { actionClick?.invoke(item) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            ItemContactViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemContactViewHolder(binding)
    }

    /**
     * Replaces any earlier callback, since only one is kept for all rows.
     */
    fun setActionClick(actionClick: (ContactModel) -> Unit) {
        this.actionClick = actionClick
    }

    override fun onBindCustomViewHolder(
        holder: ItemContactViewHolder,
        position: Int
    ) {
        holder.populate(getItem(position))
    }
}
