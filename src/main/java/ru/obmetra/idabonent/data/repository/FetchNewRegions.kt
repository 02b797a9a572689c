/*
 * Loads the regions of a country through impl.api, maps each item with impl.selectRegionMapper and
 * emits the list once; failures go to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel

internal suspend fun FlowCollector<List<SelectRegionModel>>.collectNewRegions(impl: CardRepositoryImpl, idCountry: Int) {
    try {
        val response = impl.api.fetchNewRegions(idCountry)
        if (response.isSuccess) {
            response.data?.let { nonNullData ->
                val mapper = ListMapperImpl(impl.selectRegionMapper)
                emit(mapper.map(nonNullData))
            }
        } else {
            // This branch sits inside the try, so anything it throws is caught below, printed and
            // passed to throwException again.
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
