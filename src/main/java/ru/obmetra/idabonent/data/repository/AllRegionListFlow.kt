/*
 * Fetches all regions of one country through the repository's api, maps the list to
 * SelectRegionModel items and emits it once to the collector; an unsuccessful response and any
 * thrown error both end in throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel

/**
 * idCountry is fixed at construction, so every call on one instance requests the same country.
 */
class AllRegionListFlow(
    private val repository: CardRepositoryImpl,
    private val idCountry: Int
) {

    suspend operator fun invoke(collector: FlowCollector<List<SelectRegionModel>>) {
        try {
            val response = repository.api.fetchAllRegionList(idCountry)
            when {
                response.isSuccess -> {
                    response.data?.let { dto ->
                        collector.emit(ListMapperImpl(repository.selectRegionMapper).map(dto))
                    }
                }
                else -> response.error.throwException(Throwable())
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            throwable.throwException()
        }
    }
}
