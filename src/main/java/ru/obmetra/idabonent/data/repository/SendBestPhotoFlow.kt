package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException

@Suppress("MaximumLineLength", "MaxLineLength", "MagicNumber", "UNUSED_PARAMETER", "NAME_SHADOWING", "KDocUnresolvedReference", "SpellCheckingInspection")
internal fun CardRepositoryImpl.sendBestPhotoFlow(
    file: File
) = flow {

    // The catch also receives anything thrown from the else branch and any exception the collector
    // throws during emit.
    try {
        val response = api.sendPhoto(
            requestFile("photo", file)
        )

        if (response.isSuccess) {
            response.data?.let { emit(cardMapper.map(it)) }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
