/*
 * Shows an editable document-number row under view type 10 whose edits flow back into the bound
 * FieldOutModel. Each bind first removes the watcher kept in the edit view's tag, then loads the
 * model text, then attaches a fresh watcher that copies each finished edit into model.text. The
 * new watcher is stored back in the tag for the next bind.
 */
package ru.obmetra.idabonent.presentation.feature.activation.delegate

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.obmetra.idabonent.databinding.ItemBaseEditViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate

class ItemNumberDelegate: ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseEditViewBinding> {

    companion object {
        const val TYPE = 10
    }

    override var position: Int = RecyclerView.NO_POSITION

    override fun type() = TYPE

    override fun binding(context: Context, parent: ViewGroup) =
        ItemBaseEditViewBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun conditionType(input: Int) = input == TYPE

    /**
     * Both NUMBER and NUMBER_MRZ give true, so the MRZ-read number is edited in the same row.
     */
    override fun conditionField(input: FieldDocumentModel) =
        when(input) {
            FieldDocumentModel.NUMBER -> true
            FieldDocumentModel.NUMBER_MRZ -> true
            else -> false
        }

    /**
     * Holds only the watcher from the most recent holder call; each row keeps its own watcher in
     * its edit view's tag so it can be removed before the next one is added.
     */
    private var doAfterChangeWatcher: TextWatcher? = null

    override fun holder(binding: ItemBaseEditViewBinding, model: FieldOutModel): Unit = with (binding) {
        fieldBaseName.setText(model.type.nameResId)
        // Снимаем слушатель предыдущей привязки перед установкой нового
        (fieldBaseValue.tag as? TextWatcher)?.let { fieldBaseValue.removeTextChangedListener(it) }
        // At this point no watcher from an earlier bind is attached, so loading the text changes
        // only the view and not any model.
        fieldBaseValue.setText(model.text)
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, so model.text is never set to null by
                // this watcher.
                model.text = s?.toString() ?: ""
            }
        }.also {
            fieldBaseValue.addTextChangedListener(it)
            // Keeping the watcher on the view itself lets the removal above find exactly the
            // listener attached to this edit view, wherever it was added.
            fieldBaseValue.tag = it
            doAfterChangeWatcher = it
        }
    }
}
