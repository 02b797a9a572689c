/*
 * Shows recognized document fields, picking one item delegate per field type to inflate and fill
 * each row. getItemViewType maps an item to a delegate's type, and onCreateViewHolder maps that
 * view type back to the same delegate with conditionType. Each holder then hands binding and model
 * to its delegate on bind. The editable delegates route their clicks to the handler from
 * setClickAction. updateItem writes edited text back into the model and redraws that row.
 */
package ru.obmetra.idabonent.presentation.feature.activation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemCodeDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemCountryDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemDateOfBirthDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemDateOfExpiryDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemDateOfIssueDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemDefaultDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemFirstNameDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemIssuedByDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemLastNameDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemMiddleNameDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemNumberDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemPlaceOfBirthDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemSeriesDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemSexDelegate

class RecognizedDataAdapter(private val isEditingEnabled: Boolean) :
    RecyclerListAdapter<FieldOutModel, RecognizedDataAdapter.FieldsPassportViewHolder>() {

    // Editable fields forward their clicks to the externally set action
    private val editingDelegates = listOf(
        ItemCountryDelegate(actionClick = { self, model -> actionClick?.invoke(self, model) }),
        ItemLastNameDelegate(actionClick = { self, model -> actionClick?.invoke(self, model) }),
        ItemFirstNameDelegate(actionClick = { self, model -> actionClick?.invoke(self, model) }),
        ItemMiddleNameDelegate(actionClick = { self, model -> actionClick?.invoke(self, model) }),
        ItemDateOfBirthDelegate(actionClick = { self, model -> actionClick?.invoke(self, model) }),
        ItemDateOfIssueDelegate(actionClick = { self, model -> actionClick?.invoke(self, model) }),
        ItemDateOfExpiryDelegate(actionClick = { self, model -> actionClick?.invoke(self, model) }),
        ItemSeriesDelegate(),
        ItemNumberDelegate(),
        ItemIssuedByDelegate(),
        ItemCodeDelegate(actionClick = { self, model -> actionClick?.invoke(self, model) }),
        ItemSexDelegate(),
        ItemPlaceOfBirthDelegate()
    )

    /**
     * Used for every row when editing is off, and for any field type that no editing delegate
     * accepts.
     */
    private val defaultDelegate = ItemDefaultDelegate()

    /**
     * The delegate lambdas read this field each time they are clicked, so a handler set after
     * construction still reaches them.
     */
    private var actionClick: ((ItemDelegate<FieldOutModel, FieldDocumentModel, *>, FieldOutModel) -> Unit)? =
        null

    /**
     * The first matching delegate in list order wins, so order matters if two delegates accept the
     * same type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (isEditingEnabled) {
            return editingDelegates.firstOrNull {
                    delegate -> delegate.conditionField(item.type)
            }?.type() ?: defaultDelegate.type()
        }
        return defaultDelegate.type()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type that matches no editing delegate falls back to the default delegate.
        val delegate = editingDelegates.firstOrNull { delegate ->
            delegate.conditionType(viewType)
        } ?: defaultDelegate

        val binding = delegate.binding(parent.context, parent)
        return FieldsPassportViewHolder(
            delegate = delegate as Delegate,
            binding = binding
        )
    }

    fun setClickAction(
        clickAction: ((ItemDelegate<FieldOutModel, FieldDocumentModel, *>, FieldOutModel) -> Unit)
    ) {
        this.actionClick = clickAction
    }

    /**
     * Changes the model in place; notifyItemChanged makes the row bind again and show the new
     * text.
     */
    fun updateItem(position: Int, value: String) {
        getItem(position).text = value
        notifyItemChanged(position)
    }

    /**
     * Reads the position stored on the first matching delegate; if no delegate matches, indexing
     * the empty list throws.
     */
    fun findPositionBy(predicate: (ItemDelegate<*, *, *>) -> Boolean): Int {
        return editingDelegates
            .filter(predicate)[0]
            .position
    }

    override fun onBindCustomViewHolder(holder: FieldsPassportViewHolder, position: Int) {
        holder.populate(item = getItem(position))
    }

    inner class FieldsPassportViewHolder(
        private val delegate: ItemDelegate<FieldOutModel, FieldDocumentModel, ViewBinding>,
        private val binding: ViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun populate(item: FieldOutModel) {
            // One delegate instance serves every holder of its type, so its position holds the row
            // that bound most recently.
            delegate.position = bindingAdapterPosition
            delegate.holder(
                binding = binding,
                model = item,
            )
        }
    }
}
