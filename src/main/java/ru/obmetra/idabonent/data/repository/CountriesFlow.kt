/*
 * Fetches the country list through the repository's api, converts it to SelectCountryModel items
 * with a ListMapperImpl built around selectCountryMapper, and emits it once; success without data
 * emits nothing.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel

class CountriesFlow(private val repository: CardRepositoryImpl) {

    suspend operator fun invoke(collector: FlowCollector<List<SelectCountryModel>>) {
        try {
            val response = repository.api.fetchCountries()
            when {
                response.isSuccess -> {
                    response.data?.let { dto ->
                        collector.emit(ListMapperImpl(repository.selectCountryMapper).map(dto))
                    }
                }
                else -> response.error.throwException(Throwable())
            }
        } catch (throwable: Throwable) {
            // Errors raised anywhere in the try block land here, including the one from the
            // failure branch or from emit, and are printed and then passed to throwException.
            throwable.printStackTrace()
            throwable.throwException()
        }
    }
}
