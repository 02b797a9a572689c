/*
 * Renders the status field of a sale point as view type 2, for STATUS_POINT fields only: a label
 * plus a spinner listing every TypePointModel value. Selecting a row writes that value's id
 * straight back into model.status, so the model holds the user's choice without a separate save
 * step.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import ru.obmetra.idabonent.databinding.ItemPointStatusViewBinding
import ru.obmetra.idabonent.domain.model.representer.TypePointModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.adapter.PointStatusAdapter
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel.TypeDataModel

class ItemStatusDelegate : ItemDelegate<PointFieldModel, TypeDataModel, ItemPointStatusViewBinding> {

    /**
     * Spinner positions are indexes into this list, and the same list is handed to
     * PointStatusAdapter, so position p always stands for statusList[p].
     */
    private val statusList = TypePointModel.values().toList()

    override fun type(): Int {
        return TYPE
    }

    override fun conditionType(input: Int): Boolean {
        return input == TYPE
    }

    override var position: Int = -1

    override fun conditionField(input: TypeDataModel): Boolean {
        return input == TypeDataModel.STATUS_POINT
    }

    override fun holder(binding: ItemPointStatusViewBinding, model: PointFieldModel) = with(binding) {
        itemStatusLabelView.setText(model.label)
        itemStatusSpinnerView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Picking the second row, for example, stores statusList[1].id.
                model.status = statusList[position].id
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }
        itemStatusSpinnerView.adapter = PointStatusAdapter(binding.root.context, statusList)
        // Comes after the adapter is attached, so the index refers to its rows. model.status must
        // map through valueBy to a TypePointModel, otherwise the !! throws.
        itemStatusSpinnerView.setSelection(statusList.indexOf(TypePointModel.valueBy(model.status)!!))
    }

    override fun binding(context: Context, parent: ViewGroup): ItemPointStatusViewBinding {
        return ItemPointStatusViewBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    companion object {
        const val TYPE = 2
    }

}
