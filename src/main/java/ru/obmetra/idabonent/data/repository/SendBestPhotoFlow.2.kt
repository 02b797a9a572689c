package ru.obmetra.idabonent.data.repository

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal fun ServiceRepositoryImpl.sendBestPhotoFlow(file: File): Flow<ActivationModel> =
    flow {
        try {
            // The part name "photo" goes to requestFile; a failure building the part reaches the
            // catch below, the same as a request failure.
            val partFile = requestFile("photo", file)
            val response = api.sendPhoto(partFile)
            if (response.isSuccess) {
                // Null data on success emits nothing, so collectors may finish without a value.
                response.data?.let { emit(serviceMapper.map(it)) }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            throwException(throwable)
        }
    }
