/*
 * On each collection it sends the chosen company id, optional coordinates and IP address to the
 * API, then emits the response data mapped by serviceMapper into one ActivationModel; failures go
 * to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal fun ServiceRepositoryImpl.sendCompanyFlow(
    idCompany: String,
    deviceLatitude: Double?,
    deviceLongitude: Double?,
    ipAddress: String?
): Flow<ActivationModel> = flow {
    try {
        val response = api.sendSelectedCompany(
            idCompany,
            deviceLatitude,
            deviceLongitude,
            ipAddress
        )
        if (response.isSuccess) {
            response.data?.let { emit(serviceMapper.map(it)) }
        } else {
            // This sits inside the try, so anything it throws is caught below and passed to
            // throwException again.
            throwException(response.error, Throwable())
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        throwException(throwable)
    }
}
