/*
 * Fetches the filtered region list, which unlike AllRegionListFlow takes no country argument, maps
 * it to SelectRegionModel items with the shared selectRegionMapper and emits it once to the
 * collector.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel

class FilterRegionListFlow(private val repository: CardRepositoryImpl) {

    suspend operator fun invoke(collector: FlowCollector<List<SelectRegionModel>>) {
        try {
            val response = repository.api.fetchFilterRegionList()
            when {
                response.isSuccess -> {
                    // A new ListMapperImpl is created on every call, and null data on a successful
                    // response skips the emit.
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
