/*
 * Runs text searches against a remote suggestion API and turns each response into lists of domain
 * models for addresses, departments, INN values and names. Every public method follows one path:
 * it builds a DaDataRequest from its arguments, calls the matching DaDataApi endpoint and, on
 * success, maps the returned items through a ListMapperImpl wrapped around the injected element
 * mapper. Each result is a cold Flow, so no request is sent until the flow is collected, and each
 * new collection sends a new request. The network call runs on Dispatchers.IO through flowOn,
 * while the collector keeps its own context.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmetra.idabonent.data.ws.api.DaDataApi
import ru.obmetra.idabonent.data.ws.request.dadata.DaDataRequest
import ru.obmetra.idabonent.data.ws.request.dadata.LocationFilter
import ru.obmetra.idabonent.domain.contract.mapper.FilterDepartmentMapper
import ru.obmetra.idabonent.domain.contract.mapper.FilterInnMapper
import ru.obmetra.idabonent.domain.contract.mapper.FilterNameMapper
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.mapper.SearchAddressMapper
import ru.obmetra.idabonent.domain.contract.repository.SearchAddressRepository
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.search.FilterDepartmentModel
import ru.obmetra.idabonent.domain.model.search.FilterInnModel
import ru.obmetra.idabonent.domain.model.search.FilterNameModel
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel

/**
 * Keeps no mutable state of its own; the API client and the four mappers are injected and only
 * read.
 */
class DaDataRepositoryImpl(
    private val api: DaDataApi,
    private val searchAddressMapper: SearchAddressMapper,
    private val filterDepartmentMapper: FilterDepartmentMapper,
    private val filterNameMapper: FilterNameMapper,
    private val filterInnMapper: FilterInnMapper,
) : SearchAddressRepository {
    override fun searchAddresses(
        query: String
    ): Flow<List<SearchAddressModel>> {
        return flow {
            try {
                val request = DaDataRequest(query = query)
                val response = api.filterAddress(request)
                if (response.isSuccess()) {
                    // A successful response with null data emits nothing, so the flow completes
                    // without a list instead of emitting an empty one.
                    response.data?.run {
                        val mapper = ListMapperImpl(searchAddressMapper)
                        emit(mapper.map(this))
                    }
                } else {
                    // A failed response goes through the error's throwException extension, with a
                    // fresh Throwable as its argument; if that call throws, the catch below
                    // receives it.
                    response.error.throwException(Throwable())
                }
            } catch (throwable: Throwable) {
                // Any Throwable from the request, the mapping or the error branch is printed and
                // then passed to throwException, so every failure inside the try ends at this
                // point.
                throwable.printStackTrace()
                throwable.throwException()
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun searchAddressesWithRegionKladr(
        query: String,
        kladrRegion: Int?
    ): Flow<List<SearchAddressModel>> {
        // The region number is zero-padded to at least two digits, so 7 becomes "07" and 77 stays
        // "77"; a null region leaves locations null, and the request is built with no locations.
        val locations = kladrRegion?.let { region ->
            listOf(
                LocationFilter(kladr = "%02d".format(region))
            )
        }
        // The locations list is computed once per method call, outside the flow, so each
        // collection of this flow reuses the same list.
        return flow {
            try {
                val request = DaDataRequest(
                    query = query,
                    locations = locations
                )
                val response = api.filterAddress(request)
                if (response.isSuccess()) {
                    response.data?.run {
                        val mapper = ListMapperImpl(searchAddressMapper)
                        emit(mapper.map(this))
                    }
                } else {
                    response.error.throwException(Throwable())
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                throwable.throwException()
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun searchDepartment(
        query: String
    ): Flow<List<FilterDepartmentModel>> {
        return flow {
            try {
                val request = DaDataRequest(query = query)
                // Department suggestions come from the filterIssuedBy endpoint; the rest matches
                // searchAddresses.
                val response = api.filterIssuedBy(request)
                if (response.isSuccess()) {
                    response.data?.run {
                        val mapper = ListMapperImpl(filterDepartmentMapper)
                        emit(mapper.map(this))
                    }
                } else {
                    response.error.throwException(Throwable())
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                throwable.throwException()
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun searchInn(
        query: String,
        type: String?
    ): Flow<List<FilterInnModel>> {
        return flow {
            try {
                // The type argument is passed through unchanged and may be null; only this search
                // sets it on the request.
                val request = DaDataRequest(query = query, type = type)
                val response = api.filterInn(request)
                if (response.isSuccess()) {
                    response.data?.run {
                        val mapper = ListMapperImpl(filterInnMapper)
                        emit(mapper.map(this))
                    }
                } else {
                    response.error.throwException(Throwable())
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                throwable.throwException()
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun searchName(
        query: String,
    ): Flow<List<FilterNameModel>> {
        return flow {
            try {
                val request = DaDataRequest(query = query)
                // Names come from filterName and are mapped with filterNameMapper; errors are
                // handled the same way as in the other searches.
                val response = api.filterName(request)
                if (response.isSuccess()) {
                    response.data?.run {
                        val mapper = ListMapperImpl(filterNameMapper)
                        emit(mapper.map(this))
                    }
                } else {
                    response.error.throwException(Throwable())
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                throwable.throwException()
            }
        }.flowOn(Dispatchers.IO)
    }
}
