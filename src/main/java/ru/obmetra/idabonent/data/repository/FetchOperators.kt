/*
 * Fetches the operators for a country and region pair, maps each through impl.selectOperatorMapper
 * and emits the list once; an unsuccessful response or any throwable goes to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel

internal suspend fun FlowCollector<List<SelectOperatorModel>>.collectOperators(impl: CardRepositoryImpl,
                                                                               idCountry: Int,
                                                                               idRegion: Int) {
    try {
        val response = impl.api.fetchOperators(idCountry, idRegion)
        if (response.isSuccess) {
            // Only a successful response with non-null data emits; a success with null data ends
            // the flow without a value.
            response.data?.let { nonNullData ->
                val mapper = ListMapperImpl(impl.selectOperatorMapper)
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
