/*
 * Binds place-of-birth fields (PLACE_OF_BIRTH and PLACE_OF_BIRTH_RU) as editable rows of view type
 * TYPE. conditionField and conditionType let the list pick this delegate, binding inflates the
 * shared edit layout, and holder fills in the label and value. Each bind attaches a
 * PlaceOfBirthTextWatcher that copies edits into the bound FieldOutModel, and keeps it in the
 * EditText tag so it can be removed later.
 */
package ru.obmetra.idabonent.presentation.feature.activation.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.obmetra.idabonent.databinding.ItemBaseEditViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate

class ItemPlaceOfBirthDelegate : ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseEditViewBinding> {

    override var position: Int = -1

    /**
     * Holds only the watcher from the latest holder call. holder may run for many rows, so removal
     * relies on the view's tag, not on this field.
     */
    private var doAfterChangeWatcher: PlaceOfBirthTextWatcher? = null

    override fun type(): Int = TYPE

    override fun conditionType(input: Int): Boolean = input == TYPE

    override fun binding(context: Context, parent: ViewGroup): ItemBaseEditViewBinding {
        return ItemBaseEditViewBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun conditionField(input: FieldDocumentModel): Boolean = when (input) {
        FieldDocumentModel.PLACE_OF_BIRTH, FieldDocumentModel.PLACE_OF_BIRTH_RU -> true
        else -> false
    }

    override fun holder(binding: ItemBaseEditViewBinding, model: FieldOutModel) {
        with(binding) {
            fieldBaseName.setText(model.type.nameResId)
            // The row's own old watcher is detached first, so each edit reaches only the model bound now.
            (fieldBaseValue.tag as? PlaceOfBirthTextWatcher)?.let { fieldBaseValue.removeTextChangedListener(it) }
            // Runs while no place-of-birth watcher is attached, so loading model.text does not
            // write back into any model.
            fieldBaseValue.setText(model.text)
            doAfterChangeWatcher = PlaceOfBirthTextWatcher(model)
            fieldBaseValue.tag = doAfterChangeWatcher
            fieldBaseValue.addTextChangedListener(doAfterChangeWatcher)
        }
    }

    companion object {
        const val TYPE = 6
    }
}
