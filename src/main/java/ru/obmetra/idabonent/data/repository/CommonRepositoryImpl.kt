/*
 * Wraps each CommonApi call in a cold Flow that runs the request on Dispatchers.IO, checks the
 * response's success flag and emits the payload converted by the matching domain mapper. Every
 * method follows one pattern: call the api, emit mapped data when the call succeeds, pass the
 * response error to throwException when it does not, and catch any Throwable, print its stack
 * trace and pass it to throwException. No state is shared between calls beyond the injected api
 * and mappers, so the methods can be collected in any order. Each collection repeats the network
 * request.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import ru.obmetra.idabonent.data.ws.api.CommonApi
import ru.obmetra.idabonent.domain.contract.mapper.CodeCountryMapper
import ru.obmetra.idabonent.domain.contract.mapper.CommissionMapper
import ru.obmetra.idabonent.domain.contract.mapper.CompanyMapper
import ru.obmetra.idabonent.domain.contract.mapper.DocumentTextMapper
import ru.obmetra.idabonent.domain.contract.mapper.FeatureStateMapper
import ru.obmetra.idabonent.domain.contract.mapper.FinishingTextMapper
import ru.obmetra.idabonent.domain.contract.mapper.HistoryMapper
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.mapper.ScanBarcodeTypeMapper
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.common.BarcodeTypeModel
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.common.CompanyModel
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.domain.model.common.FeatureStateModel
import ru.obmetra.idabonent.domain.model.common.FinishingTextModel
import ru.obmetra.idabonent.domain.model.common.HistoryModel
import ru.obmetra.idabonent.domain.model.payment.CommissionModel
import ru.obmetra.idabonent.presentation.utils.NetworkUtils

/**
 * All dependencies are injected. The class holds no caches or mutable fields, so every returned
 * Flow is independent of the others.
 */
@ExperimentalCoroutinesApi
class CommonRepositoryImpl(
    private val api: CommonApi,
    private val commissionMapper: CommissionMapper,
    private val codeCountryMapper: CodeCountryMapper,
    private val historyMapper: HistoryMapper,
    private val documentTextMapper: DocumentTextMapper,
    private val finishingTextMapper: FinishingTextMapper,
    private val featureStateMapper: FeatureStateMapper,
    private val scanBarcodeTypeMapper: ScanBarcodeTypeMapper,
    private val companyMapper: CompanyMapper
) : CommonRepository {

    /**
     * Nothing runs until the Flow is collected. If the response succeeds but its data is null, the
     * flow completes without emitting anything, so collectors must allow for an empty result.
     */
    override fun fetchCodeCountries(): Flow<List<CodeCountryModel>> = flow {
        try {
            val response = api.fetchCodeCountries()
            if (response.isSuccess()) {
                response.data?.let {
                    // ListMapperImpl is built anew on each emission around the per-item mapper and
                    // converts the whole list.
                    emit(ListMapperImpl(codeCountryMapper).map(it))
                }
            } else {
                // A fresh Throwable is passed alongside response.error. Anything thrown here is
                // caught by the catch below, so it also goes through printStackTrace and
                // throwException(e).
                throwException(response.error, Throwable())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The catch wraps the api call, the mapping and the emit, so a failure in any of them
            // ends up here.
            throwException(e)
        }

    }.flowOn(Dispatchers.IO)

    override fun fetchCommission(): Flow<CommissionModel> = flow {
        try {
            val response = api.fetchCommission()
            if (response.isSuccess()) {
                response.data?.let {
                    // Commission data is a single object, so its mapper is applied directly with
                    // no list wrapper.
                    emit(commissionMapper.map(it))
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            throwException(e)
        }

    }.flowOn(Dispatchers.IO)

    override fun fetchCompanies(): Flow<List<CompanyModel>> = flow {
        try {
            val response = api.fetchCompanies()
            if (response.isSuccess()) {
                response.data?.let {
                    emit(ListMapperImpl(companyMapper).map(it))
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            throwException(e)
        }

    }.flowOn(Dispatchers.IO)

    /**
     * identifiers is sent as one JSON string rather than as a list parameter.
     */
    override fun fetchContentDocumentText(idType: Int, identifiers: List<String>): Flow<List<DocumentTextModel>> =
        flow {
            try {
                // Gson serializes the list as a JSON array, so ["a", "b"] is sent as the text
                // ["a","b"]. An empty list is sent as [].
                val response = api.fetchContentDocumentText(idType, NetworkUtils.createGson().toJson(identifiers))
                if (response.isSuccess()) {
                    response.data?.let {
                        emit(ListMapperImpl(documentTextMapper).map(it))
                    }
                } else {
                    throwException(response.error, Throwable())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                throwException(e)
            }

        }.flowOn(Dispatchers.IO)

    /**
     * Maps a single object with finishingTextMapper. Unlike the document text call, this one
     * passes only idType.
     */
    override fun fetchContentFinishingTextNew(idType: Int): Flow<FinishingTextModel> =
        flow {
            try {
                val response = api.fetchContentFinishingText(idType)
                if (response.isSuccess()) {
                    response.data?.let {
                        emit(finishingTextMapper.map(it))
                    }
                } else {
                    throwException(response.error, Throwable())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                throwException(e)
            }

        }.flowOn(Dispatchers.IO)

    override fun fetchHistory(): Flow<List<HistoryModel>> = flow {
        try {
            val response = api.fetchHistory()
            if (response.isSuccess()) {
                response.data?.let {
                    emit(ListMapperImpl(historyMapper).map(it))
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            throwException(e)
        }

    }.flowOn(Dispatchers.IO)

    /**
     * Reuses historyMapper for the single last-status record, the same mapper that fetchHistory
     * applies to each item of its list.
     */
    override fun fetchLastActivationStatus(): Flow<HistoryModel> = flow {
        try {
            val response = api.fetchLastStatus()
            if (response.isSuccess()) {
                response.data?.let {
                    emit(historyMapper.map(it))
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            throwException(e)
        }

    }.flowOn(Dispatchers.IO)

    override fun fetchStateFeature(): Flow<FeatureStateModel> = flow {
        try {
            // Uses the same api.fetchVariable endpoint as fetchTypeScanBarcode but reads it
            // through featureStateMapper. Collecting both flows makes two separate requests.
            val response = api.fetchVariable()
            if (response.isSuccess()) {
                response.data?.let {
                    emit(featureStateMapper.map(it))
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            throwException(e)
        }
    }.flowOn(Dispatchers.IO)

    override fun fetchTypeScanBarcode(): Flow<BarcodeTypeModel> = flow {
        try {
            // Gets its data from the same variable response as fetchStateFeature and maps it into
            // a barcode type with scanBarcodeTypeMapper.
            val response = api.fetchVariable()
            if (response.isSuccess()) {
                response.data?.let {
                    emit(scanBarcodeTypeMapper.map(it))
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            throwException(e)
        }
    }.flowOn(Dispatchers.IO)
}
