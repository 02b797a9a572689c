/*
 * Builds two cold flows that upload a photo as the multipart part named photo and emit the mapped
 * result: one for the card repository and one for the service repository typed as ActivationModel.
 * Both follow the same path: call the API, map the data on success, and otherwise pass the error
 * to throwException.
 */
package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException
import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

@Suppress("MaximumLineLength", "MaxLineLength", "MagicNumber", "UNUSED_PARAMETER", "NAME_SHADOWING", "KDocUnresolvedReference", "SpellCheckingInspection")
internal fun CardRepositoryImpl.sendBestPhotoFlow(
    file: File
) = flow {

    try {
        val response = api.sendPhoto(
            requestFile("photo", file)
        )

        if (response.isSuccess) {
            response.data?.let { emit(cardMapper.map(it)) }
        } else {
            // Anything raised in the try block, including from this throwException call, reaches
            // the catch below and is passed to throwException again.
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}

internal fun ServiceRepositoryImpl.sendBestPhotoFlow(file: File): Flow<ActivationModel> =
    flow {
        try {
            val partFile = requestFile("photo", file)
            val response = api.sendPhoto(partFile)
            if (response.isSuccess) {
                // serviceMapper's result has to be an ActivationModel to match the declared flow
                // type.
                response.data?.let { emit(serviceMapper.map(it)) }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            throwException(throwable)
        }
    }
