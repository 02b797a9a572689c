/*
 * Cold flow: on each collection it calls the tariffs API once, maps the returned list item by item
 * through selectTariffMapper and emits it, while unsuccessful responses and caught errors go to
 * throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

internal fun ServiceRepositoryImpl.fetchTariffsFlow(): Flow<List<SelectTariffModel>> = flow {
    try {
        val response = api.fetchTariffs()
        if (response.isSuccess) {
            // A successful response with null data emits nothing, so the flow completes empty.
            response.data?.let { emit(ListMapperImpl(selectTariffMapper).map(it)) }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        throwException(throwable)
    }
}
