/*
 * Renders the phone row of a PointFieldModel of type PHONE through the itemPhoneView widget.
 * holder writes the label and model.value into the row. It then registers a doFinished callback
 * that copies the widget's value back into the model and invokes actionChange.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.databinding.ItemPointPhoneViewBinding
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

/** ItemDelegate отображения установки параметров телефона */
@ExperimentalCoroutinesApi
@FlowPreview
class ItemPhoneDelegate(
    private val actionChange: (() -> Unit)?
) : ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, ItemPointPhoneViewBinding> {

    companion object {
        /**
         * View-type id that conditionType checks against the requested type.
         */
        const val TYPE = 4
    }

    override var position: Int = RecyclerView.NO_POSITION

    override fun type(): Int = TYPE

    override fun conditionField(input: PointFieldModel.TypeDataModel): Boolean =
        PointFieldModel.TypeDataModel.PHONE == input

    override fun conditionType(input: Int): Boolean = TYPE == input

    override fun binding(context: Context, parent: ViewGroup): ItemPointPhoneViewBinding =
        ItemPointPhoneViewBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun holder(binding: ItemPointPhoneViewBinding, model: PointFieldModel) {
        binding.itemPhoneLabelView.setText(model.label)

        val itemView = binding.itemPhoneView

        itemView.setValue(model.value)
        itemView.doFinished {
            // A null value from getValue is stored as an empty string. The model is updated before
            // actionChange runs, so the callback sees the new value.
            model.value = itemView.getValue() ?: ""
            actionChange?.invoke()
        }
    }
}
