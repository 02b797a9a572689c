/*
 * Sends the document fields, the type id, up to three image files and the MRZ string in one api
 * call, then emits the mapped activation to the collector if the response succeeds. An error
 * response or any exception goes to throwException.
 */
package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

@Throws(Throwable::class)
internal suspend fun ServiceRepositoryImpl.confirmDataDocumentExecute(
    collector: FlowCollector<ActivationModel>,
    fields: List<FieldOutModel>,
    idType: Int,
    oneSideDocumentFile: File?,
    twoSideDocumentFile: File?,
    faceDocumentFile: File?,
    mrzCode: String
) {
    try {
        // Each file part is built from a file that may be null, under the keys document_file,
        // document_file2 and photo_document.
        val response = api.sendPassportData(
            fields.buildRequestDocumentData(),
            requestValue(idType.toString()),
            requestFile("document_file", oneSideDocumentFile),
            requestFile("document_file2", twoSideDocumentFile),
            requestFile("photo_document", faceDocumentFile),
            requestValue(mrzCode),
        )

        // A success with null data emits nothing and returns normally.
        if (response.isSuccess) {
            response.data?.let {
                collector.emit(serviceMapper.map(it))
            }
        } else {
            throwException(response.error, Throwable())
        }

    } catch (error: Throwable) {
        error.printStackTrace()
        throwException(error)
    }
}
