/*
 * Shows each sale point barcode model as a row with its ICCID and operator text, and lets the user
 * delete rows. Rows are built in onCreateViewHolder and filled by populate on bind. A delete tap
 * removes the row from the adapter's own data first, then passes the removed item to the callback
 * given to setAction.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.databinding.ItemPointShipmentViewBinding
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter

@FlowPreview
class PointShipmentAdapter
    : RecyclerListAdapter<SalePointBarcodeModel, PointShipmentAdapter.ItemBarcodeViewHolder>() {

    // Stays null until setAction is called; until then a delete still removes the row, but no one
    // is told.
    private var actionDelete: ((SalePointBarcodeModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemBarcodeViewHolder(
            ItemPointShipmentViewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    fun setAction(
        actionDelete: ((SalePointBarcodeModel) -> Unit)
    ) {
        this.actionDelete = actionDelete
    }

    override fun onBindCustomViewHolder(holder: ItemBarcodeViewHolder, position: Int) =
        holder.populate(getItem(position))

    inner class ItemBarcodeViewHolder(val binding: ItemPointShipmentViewBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun populate(item: SalePointBarcodeModel) = with(binding) {
            pointItemShipmentElementICCID.text = item.iccId.toString()
            pointItemShipmentElementOperator.text = item.operator.toString()

            pointItemShipmentDeleteElement.setOnClickListener {
                // NO_POSITION (-1) means the holder no longer maps to an item, so this check keeps
                // removeAt from getting -1.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    data.removeAt(bindingAdapterPosition)
                    notifyItemRemoved(bindingAdapterPosition)
                    // Rows after the removed one shift down by one position, so rows from this
                    // position on are told to rebind.
                    notifyItemRangeChanged(bindingAdapterPosition, data.size);
                    // Receives the item captured when the row was bound, after it has already left
                    // the list.
                    actionDelete?.invoke(item)
                }
            }
        }
    }
}
