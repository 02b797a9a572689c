/*
 * Supplies the thirteen editable fields for the MRZ pattern, building a new list on each get()
 * call.
 */
package ru.obmetra.idabonent.domain.factory

import ru.obmetra.idabonent.domain.contract.factory.EditingFieldsModel
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

class MrzEditingFieldsModelImpl : EditingFieldsModel {
    /**
     * Uses the _MRZ constants for last name, first name, birth date, series, number, expiry and
     * sex. It keeps the plain middle name, issue date, issuer, department code and birthplace, and
     * puts DATE_OF_EXPIRY_MRZ before ISSUED_BY, the reverse of the default list.
     */
    override fun get(): List<FieldOutModel> = listOf(
        FieldOutModel(FieldDocumentModel.NATIONALITY_MRZ),
         FieldOutModel(FieldDocumentModel.LAST_NAME_MRZ),
         FieldOutModel(FieldDocumentModel.FIRST_NAME_MRZ),
         FieldOutModel(FieldDocumentModel.MIDDLE_NAME),
         FieldOutModel(FieldDocumentModel.DATE_OF_BIRTH_MRZ),
         FieldOutModel(FieldDocumentModel.SERIES_MRZ),
         FieldOutModel(FieldDocumentModel.NUMBER_MRZ),
         FieldOutModel(FieldDocumentModel.DATE_OF_ISSUE),
         FieldOutModel(FieldDocumentModel.DATE_OF_EXPIRY_MRZ),
         FieldOutModel(FieldDocumentModel.ISSUED_BY),
         FieldOutModel(FieldDocumentModel.DEPARTMENT_CODE),
         FieldOutModel(FieldDocumentModel.SEX_MRZ),
         FieldOutModel(FieldDocumentModel.PLACE_OF_BIRTH),
    )
}
