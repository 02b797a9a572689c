/*
 * Supplies a list of FieldOutModel entries through its single get method.
 */
package ru.obmetra.idabonent.domain.contract.factory

import ru.obmetra.idabonent.domain.model.document.FieldOutModel

interface EditingFieldsModel {

    fun get(): List<FieldOutModel>
}
