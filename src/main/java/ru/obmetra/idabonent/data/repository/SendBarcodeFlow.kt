/*
 * Uploads an ICCID image, the ICCID value and optional coordinates as one multipart request, and
 * emits the card-mapped result. The cold flow makes the call only when it is collected.
 */
package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException

@Suppress("MaximumLineLength", "MaxLineLength", "MagicNumber", "UNUSED_PARAMETER", "NAME_SHADOWING", "KDocUnresolvedReference", "SpellCheckingInspection")
internal fun CardRepositoryImpl.sendBarcodeFlow(
    iccId: String,
    file: File,
    latitude: Double?,
    longitude: Double?
) = flow {
    try {
        val response = api.sendBarcode(
            requestValue(iccId),
            requestFile("ICCIDFile", file),
            requestValue(latitude?.toString()),
            requestValue(longitude?.toString())
        )

        if (response.isSuccess) {
            // A successful response with null data emits nothing, so the flow completes empty.
            response.data?.let { emit(cardMapper.map(it)) }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
