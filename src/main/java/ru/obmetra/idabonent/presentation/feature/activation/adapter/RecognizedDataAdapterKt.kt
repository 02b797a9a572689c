package ru.obmetra.idabonent.presentation.feature.activation.adapter

import androidx.viewbinding.ViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate

/**
 * Short name for the field delegate type that RecognizedDataAdapter casts delegates to for its
 * holders.
 */
typealias Delegate = ItemDelegate<FieldOutModel, FieldDocumentModel, ViewBinding>
