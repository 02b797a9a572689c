/*
 * Loads the FAQ category list from FaqApi as a cold Flow: each collection calls getFaq once, maps
 * the payload through a ListMapperImpl built on CategoryMapper, and emits at most one list. An
 * error response and any caught Throwable are handed to the throwException helpers.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmetra.idabonent.data.ws.api.FaqApi
import ru.obmetra.idabonent.domain.contract.mapper.CategoryMapper
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.repository.FaqRepository
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.faq.CategoryModel

internal class FaqRepositoryImpl(
    private val api: FaqApi,
    private val categoryMapper: CategoryMapper
) : FaqRepository {

    /**
     * Because of flowOn, the API call and mapping run on Dispatchers.IO, while the collector keeps
     * its own context.
     */
    override fun fetchFaq(): Flow<List<CategoryModel>> = flow {
        try {
            val response = api.getFaq()
            if (response.isSuccess()) {
                // A successful response without data emits nothing
                response.data?.let {
                    ListMapperImpl(categoryMapper).map(it).let { faq -> emit(faq) }
                }
            } else {
                // If this throws, the catch below also receives it and passes it to
                // e.throwException().
                throwException(response.error, Throwable())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            e.throwException()
        }
    }.flowOn(Dispatchers.IO)
}
