/*
 * Uploads a signature part with its options body through the repository's api, maps the returned
 * data to ActivationModel with cardMapper and emits it; failures end in throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend inline fun FlowCollector<ActivationModel>.emitSignature(
    repository: CardRepositoryImpl,
    fileRequest: MultipartBody.Part?,
    optionsRequest: RequestBody
) {
    try {
        val response = repository.api.sendSignature(fileRequest, optionsRequest)

        if (response.isSuccess()) {
            val data = response.data
            // If data is not an Activation, the cast throws ClassCastException, which the catch
            // below passes to throwException.
            if (data != null) emit(repository.cardMapper.map(data as Activation))
        } else {
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
