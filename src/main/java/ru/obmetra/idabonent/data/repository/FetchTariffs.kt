/*
 * Loads tariffs through impl.api, maps each with impl.selectTariffMapper and emits them as one
 * list; failures reach throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

internal suspend fun FlowCollector<List<SelectTariffModel>>.collectTariffs(impl: CardRepositoryImpl,
                                                                           idRegion: Int?) {
    try {
        // idRegion may be null and is passed to fetchTariffs unchanged.
        val response = impl.api.fetchTariffs(idRegion)
        if (response.isSuccess) {
            response.data?.let { nonNullData ->
                val mapper = ListMapperImpl(impl.selectTariffMapper)
                emit(mapper.map(nonNullData))
            }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
