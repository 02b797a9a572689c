/*
 * Supplies the default list of thirteen editable document fields, building a new list on each
 * get() call. It uses NATIONALITY_MRZ, as the MRZ variant does, and the plain field constants
 * everywhere else.
 */
package ru.obmetra.idabonent.domain.factory

import ru.obmetra.idabonent.domain.contract.factory.EditingFieldsModel
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

class DefaultEditingFieldsModelImpl : EditingFieldsModel {
    /**
     * The order differs from the MRZ list: here ISSUED_BY comes before DATE_OF_EXPIRY, so
     * reordering one list does not change the other.
     */
    override fun get(): List<FieldOutModel> = listOf(
        FieldOutModel(FieldDocumentModel.NATIONALITY_MRZ),
        FieldOutModel(FieldDocumentModel.LAST_NAME),
        FieldOutModel(FieldDocumentModel.FIRST_NAME),
        FieldOutModel(FieldDocumentModel.MIDDLE_NAME),
        FieldOutModel(FieldDocumentModel.DATE_OF_BIRTH),
        FieldOutModel(FieldDocumentModel.SERIES),
        FieldOutModel(FieldDocumentModel.NUMBER),
        FieldOutModel(FieldDocumentModel.DATE_OF_ISSUE),
        FieldOutModel(FieldDocumentModel.ISSUED_BY),
        FieldOutModel(FieldDocumentModel.DATE_OF_EXPIRY),
        FieldOutModel(FieldDocumentModel.DEPARTMENT_CODE),
        FieldOutModel(FieldDocumentModel.SEX),
        FieldOutModel(FieldDocumentModel.PLACE_OF_BIRTH),
    )
}
