/*
 * Binds the series fields, SERIES and SERIES_MRZ, as editable rows of view type TYPE using the
 * shared edit layout. holder sets the label, removes the SeriesTextWatcher it finds in the view's
 * tag, loads model.text, and then attaches a fresh watcher that copies every edit into the bound
 * FieldOutModel.
 */
package ru.obmetra.idabonent.presentation.feature.activation.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.obmetra.idabonent.databinding.ItemBaseEditViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate

class ItemSeriesDelegate : ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseEditViewBinding> {

    override var position: Int = -1

    private var doAfterChangeWatcher: SeriesTextWatcher? = null

    override fun type(): Int = TYPE

    override fun conditionType(input: Int): Boolean = input == TYPE

    override fun binding(context: Context, parent: ViewGroup): ItemBaseEditViewBinding {
        return ItemBaseEditViewBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun conditionField(input: FieldDocumentModel): Boolean = when (input) {
        FieldDocumentModel.SERIES, FieldDocumentModel.SERIES_MRZ -> true
        else -> false
    }

    override fun holder(binding: ItemBaseEditViewBinding, model: FieldOutModel) {
        with(binding) {
            fieldBaseName.setText(model.type.nameResId)
            (fieldBaseValue.tag as? SeriesTextWatcher)?.let { fieldBaseValue.removeTextChangedListener(it) }
            // Runs before the new watcher is added, so loading the text does not write it back
            // into the model.
            fieldBaseValue.setText(model.text)
            doAfterChangeWatcher = SeriesTextWatcher(model)
            fieldBaseValue.addTextChangedListener(doAfterChangeWatcher)
            fieldBaseValue.tag = doAfterChangeWatcher
        }
    }

    companion object {
        const val TYPE = 9
    }
}
