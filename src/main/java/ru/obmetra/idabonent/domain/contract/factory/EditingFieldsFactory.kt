/*
 * Turns a pattern string into an EditingFieldsModel that yields document fields.
 */
package ru.obmetra.idabonent.domain.contract.factory

interface EditingFieldsFactory {
    fun create(pattern: String): EditingFieldsModel
}
