/*
 * Renders one editable text row for a PointFieldModel whose type is EMAIL, and writes every edit
 * back into the model. binding inflates the layout, and holder fills in the label and value and
 * attaches one TextWatcher, kept in doAfterChangeWatcher so that the next holder call can detach
 * it. Each change stores the text in model.value and then invokes actionChange, if one was given.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.delegate

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import ru.obmetra.idabonent.databinding.ItemBaseEditViewBinding
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

/** ItemDelegate отображения установки параметров email */
class ItemEmailDelegate(
    private val actionChange: (() -> Unit)?
) : ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, ItemBaseEditViewBinding> {

    companion object {
        /**
         * View-type id that conditionType compares against; it differs from the ids 2, 4 and 1
         * used by the other delegates here.
         */
        const val TYPE = 6
    }

    override var position: Int = RecyclerView.NO_POSITION

    override fun type(): Int = TYPE

    override fun conditionField(input: PointFieldModel.TypeDataModel): Boolean =
        PointFieldModel.TypeDataModel.EMAIL == input

    override fun conditionType(input: Int): Boolean = TYPE == input

    override fun binding(context: Context, parent: ViewGroup): ItemBaseEditViewBinding =
        ItemBaseEditViewBinding.inflate(LayoutInflater.from(context), parent, false)

    /**
     * Only the most recently attached watcher is remembered; holder overwrites it on every bind.
     */
    private var doAfterChangeWatcher: TextWatcher? = null

    override fun holder(binding: ItemBaseEditViewBinding, model: PointFieldModel) {
        binding.fieldBaseName.setText(model.label)

        val itemView = binding.fieldBaseValue

        itemView.setText(model.value)
        // The two flags occupy different bits, so adding them gives the same value as or-ing them.
        itemView.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

        // Drop the watcher left from a previous bind before adding a new one
        itemView.removeTextChangedListener(doAfterChangeWatcher)
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, so model.value stays non-null.
                model.value = s?.toString() ?: ""
                actionChange?.invoke()
            }
        }.also { watcher ->
            itemView.addTextChangedListener(watcher)
            doAfterChangeWatcher = watcher
        }
    }
}
