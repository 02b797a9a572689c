/*
 * Holds one raw field as a name and its text value.
 */
package ru.obmetra.idabonent.domain.model.document

data class FieldInModel(val name: String, val text: String)
