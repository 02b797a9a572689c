/*
 * Passes a new EditorDataFilterDelegate to BaseFilterAdapter, which supplies the row binding, the
 * row text and the match rule for EditorDataModel items.
 */
package ru.obmetra.idabonent.presentation.feature.editor.adapter

import ru.obmetra.idabonent.databinding.ItemEditorDataViewBinding
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterAdapter
import ru.obmetra.idabonent.presentation.feature.editor.model.EditorDataModel

class EditorDataAdapter :
    BaseFilterAdapter<EditorDataModel, ItemEditorDataViewBinding, EditorDataFilterDelegate>(
        EditorDataFilterDelegate()
    )
