/*
 * Sends the parsed document fields, document type, up to three photos, an MRZ code and a seller id
 * in one api.sendPassportData call, then emits the response mapped by cardMapper as an
 * ActivationModel.
 */
package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

fun CardRepositoryImpl.confirmDataDocument(
    fields: List<FieldOutModel>,
    idType: Int,
    oneSideDocumentFile: File?,
    twoSideDocumentFile: File?,
    faceDocumentFile: File?,
    mrzCode: String?,
    idSeller: Int?,
): Flow<ActivationModel> = flow {
    try {
        // idSeller?.toString() keeps a missing seller as null rather than the text "null", and
        // each photo goes under its own part name.
        val action = api.sendPassportData(
            documentData = buildRequestDocumentData(fields),
            typeDocument = requestValue(idType.toString()),
            photoOneSideDocument = requestFile("document_file", oneSideDocumentFile),
            photoTwoSideDocument = requestFile("document_file2", twoSideDocumentFile),
            faceDocumentFile = requestFile("photo_document", faceDocumentFile),
            mrzCode = requestValue(mrzCode),
            idSeller = requestValue(idSeller?.toString()),
        )

        if (action.isSuccess) {
            // A success with null data completes the flow without emitting anything.
            action.data?.let { fetchResponse ->
                this.emit(cardMapper.map(fetchResponse))
            }
        } else {
            throwException(action.error, Throwable())
        }

    } catch (error: Throwable) {
        error.printStackTrace()
        throwException(error)
    }
}
