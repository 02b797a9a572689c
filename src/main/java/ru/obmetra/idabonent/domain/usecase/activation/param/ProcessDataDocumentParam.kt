/*
 * Groups a scheme string, a field list and a file that may be null with an editing flag.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import java.io.File
import ru.obmetra.idabonent.domain.model.document.FieldInModel

/**
 * Editing stays disabled unless the caller passes true.
 */
data class ProcessDataDocumentParam(
        val scheme: String,
        val fields: List<FieldInModel>,
        val file: File?,
        val isEnabledEditing: Boolean = false
)
