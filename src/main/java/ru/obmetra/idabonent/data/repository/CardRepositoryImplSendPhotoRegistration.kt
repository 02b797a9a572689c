/*
 * Uploads one document photo when the returned cold flow is collected, and emits the response data
 * once, mapped through cardMapper. Error responses and thrown exceptions both go to
 * throwException.
 */
package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException

fun CardRepositoryImpl.sendPhotoRegistration(file: File?) = flow {
    try {
        // The file is sent under the part name document_file_address.
        val fileBody = requestFile("document_file_address", file)
        val response = api.sendPassportAddressData(
            photo = fileBody
        )
        if(response.isSuccess()){
            // A successful response with null data emits nothing, so the flow completes empty.
            response.data?.let {
                emit(
                    cardMapper.map(
                        it
                    )
                )
            }
        }else{
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
