package ru.obmetra.idabonent.presentation.feature.editor.model

/**
 * ui-модель
 */
class EditorDataModel(val value: String, val source: Any)
