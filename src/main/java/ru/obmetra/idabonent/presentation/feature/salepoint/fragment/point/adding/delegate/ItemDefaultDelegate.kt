/*
 * Draws any field as an editable text row, writes each edit back into the field model and then
 * calls an optional change callback. Because conditionField accepts every type, it can serve as
 * the adapter's fallback. A recycled EditText keeps the watcher from its previous bind, so
 * watchers are tracked per view and replaced on each bind.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.delegate

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import java.util.WeakHashMap

import ru.obmetra.idabonent.databinding.ItemBaseEditViewBinding
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

/**
 * Реализация делегата для поля типу по умолчанию, подходит под любое поле.
 *
 * @property actionChange Действие при изменении значения.
 * @property doAfterChangeWatcher Наблюдатель за зименением значения.
 */
class ItemDefaultDelegate(
    private val actionChange: (() -> Unit)?,
) : ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, ItemBaseEditViewBinding> {

    private companion object {

        const val TYPE = 0
    }

    private var doAfterChangeWatcher: TextWatcher? = null
    /**
     * Weak keys let views that are no longer referenced be collected along with their watchers.
     */
    private val editTextWatchers = WeakHashMap<EditText, TextWatcher>()
    override var position: Int = -1

    override fun conditionField(input: PointFieldModel.TypeDataModel): Boolean = true

    override fun conditionType(input: Int): Boolean = TYPE == input

    override fun type() = TYPE

    override fun binding(context: Context, parent: ViewGroup) = ItemBaseEditViewBinding.inflate(
        LayoutInflater.from(context), parent, false
    )

    override fun holder(binding: ItemBaseEditViewBinding, model: PointFieldModel) {
        binding.fieldBaseName.text = model.label
        binding.fieldBaseValue.also { editText ->
            editText.removeTextChangedListener(editTextWatchers.remove(editText))
            editText.setText(model.value)
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            doAfterChangeWatcher = object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(text: Editable?) {
                    // Null text is stored as an empty string.
                    model.value = text?.toString().orEmpty()
                    actionChange?.invoke()
                }
            }.also(editText::addTextChangedListener).also { editTextWatchers[editText] = it }
        }
    }
}
