/*
 * Supplies row inflation, text binding and the search predicate for editor data rows. The filter
 * matches only items whose source is a CodeCountryModel.
 */
package ru.obmetra.idabonent.presentation.feature.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.obmetra.idabonent.databinding.ItemEditorDataViewBinding
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterDelegate
import ru.obmetra.idabonent.presentation.feature.editor.model.EditorDataModel

class EditorDataFilterDelegate : BaseFilterDelegate<EditorDataModel, ItemEditorDataViewBinding> {

    override fun filterPredicate(model: EditorDataModel, query: String): Boolean {
        // Does a case-insensitive substring match on value, so "Russia" matches the query "rus".
        // An empty query matches every CodeCountryModel row, because any string contains "".
        return when (model.source) {
            is CodeCountryModel ->
                model.value.lowercase().contains(query.lowercase())
            else -> false
        }
    }

    override fun getBinding(inflater: LayoutInflater, parent: ViewGroup
    ): ItemEditorDataViewBinding {
        // The parent is passed for layout params, but the view is not attached to it here.
        return ItemEditorDataViewBinding.inflate(inflater, parent, false)
    }

    override fun populate(
        binding: ItemEditorDataViewBinding,
        model: EditorDataModel,
        isLast: Boolean
    ) {
        // isLast is ignored, and the root view shows the value text directly.
        binding.root.text = model.value
    }
}
