/*
 * Bundles the MRZ string, type id, field list and optional files.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import java.io.File

import ru.obmetra.idabonent.domain.model.document.FieldOutModel

/**
 * The last three fields are vars, settable after construction, and changing them changes equals
 * and hashCode.
 */
data class ConfirmDataDocumentParam(
    val mrzCode: String,
    val idType: Int,
    val data: List<FieldOutModel>,
    val oneSideFile: File?,
    var twoSideFile: File?,
    var faceDocumentFile: File?,
    var idSeller: Int?
)
