/*
 * Wraps each sale-point call on RepresenterApi in a cold Flow that runs on Dispatchers.IO. Each
 * method follows the same path: collecting the flow sends the request. On success the flow emits
 * the data, either raw or mapped into domain models. Null data ends the flow empty. A failed
 * response goes to throwException with response.error, and caught throwables are printed and
 * passed to throwException. The only shared state is the api reference.
 */
package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.obmetra.idabonent.data.ws.api.RepresenterApi
import ru.obmetra.idabonent.data.ws.request.salepoint_schedule.ScheduleSalePointRequest
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.repository.BaseRepository
import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.mapper.representer.SalePointBarcodeMapperImpl
import ru.obmetra.idabonent.domain.mapper.representer.SalePointMapperImpl
import ru.obmetra.idabonent.domain.model.representer.DayPointModel
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.presentation.utils.extensions.timeHHMMFormat

/**
 * Nothing is cached here; each collection of a returned flow sends its request again.
 */
class SalePointRepositoryImpl(val api: RepresenterApi) : BaseRepository,
    SalePointRepository {

    override fun sendVerificationRequest(
        phone: String
    ): Flow<Any> = flow {
        try {
            val response = api.requestSmsVerification(phone)
            // A successful response with null data completes the flow without emitting anything
            // rather than failing.
            if (response.isSuccess) emit(response.data ?: return@flow)
            else throwException(response.error, Throwable())
        } catch (ex: Throwable) {
            // This catch also receives whatever the else branch raises if throwException throws,
            // so service errors pass through throwException again here, alongside network and
            // parsing failures.
            ex.printStackTrace()
            ex.throwException()
        }
    }.flowOn(Dispatchers.IO)

    override fun createSalePoint(
        phone: String,
        code: String,
        email: String,
        title: String,
        ownerName: String,
        address: String,
        photoFile: File?,
        schedule: List<DayPointModel>,
    ): Flow<Any> {
        // The schedule is converted when createSalePoint is called, outside the flow and its
        // catch, so a failure in timeHHMMFormat reaches the caller rather than the collector; a
        // day type "mon" becomes "MON".
        val scheduleModels = schedule.map {
            ScheduleSalePointRequest(
                it.type.uppercase(),
                it.startTime.timeHHMMFormat(),
                it.endTime.timeHHMMFormat()
            )
        }
        return flow {
            try {
                // Text fields go through requestValue and the photo through requestFile under
                // KEY_PHOTO_FILE; photoFile may be null, and requestFile decides what is then
                // sent.
                val response = api.createSalePoint(
                    requestValue(phone), requestValue(code), requestValue(email),
                    requestValue(title), requestValue(ownerName), requestValue(address),
                    requestFile(KEY_PHOTO_FILE, photoFile),
                    requestArray(scheduleModels)
                )
                if (response.isSuccess) emit(response.data ?: return@flow)
                else throwException(response.error, Throwable())
            } catch (ex: Throwable) {
                ex.printStackTrace()
                ex.throwException()
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun fetchCheckSim(
        idPoint: Int,
        iccId: String?,
        fromIccId: String?,
        toIccId: String?
    ): Flow<List<SalePointBarcodeModel>> = flow {
        try {
            val response = api.fetchCheckSim(
                idPoint, iccId, fromIccId, toIccId
            )
            // ListMapperImpl applies SalePointBarcodeMapperImpl to each element, so an empty
            // result is emitted as an empty list while null data ends the flow silently.
            if (response.isSuccess) emit(
                ListMapperImpl(SalePointBarcodeMapperImpl()).map(
                    response.data ?: return@flow
                )
            )
            else throwException(response.error, Throwable())
        } catch (ex: Throwable) {
            ex.printStackTrace()
            ex.throwException()
        }
    }.flowOn(Dispatchers.IO)

    override fun fetchSalePointList(): Flow<List<SalePointModel>> = flow {
        try {
            val response = api.fetchSalePointList()
            // Same pattern as fetchCheckSim, with SalePointMapperImpl; new mapper objects are
            // built on every successful response.
            if (response.isSuccess) emit(
                ListMapperImpl(SalePointMapperImpl()).map(
                    response.data ?: return@flow
                )
            )
            else throwException(response.error, Throwable())
        } catch (ex: Throwable) {
            ex.printStackTrace()
            ex.throwException()
        }
    }.flowOn(Dispatchers.IO)

    override fun updateSalePointSchedule(
        idPoint: Int,
        schedule: List<DayPointModel>
    ): Flow<SalePointModel> {
        // Built as in createSalePoint, but sent through jsonArray instead of requestArray.
        val scheduleModels = schedule.map {
            ScheduleSalePointRequest(
                it.type.uppercase(),
                it.startTime.timeHHMMFormat(),
                it.endTime.timeHHMMFormat()
            )
        }
        return flow {
            try {
                val response = api.updateSalePointSchedule(
                    idPoint, jsonArray(scheduleModels)
                )
                // The response holds one sale point, mapped directly, so the collector receives
                // the updated point.
                if (response.isSuccess) emit(
                    SalePointMapperImpl().map(response.data ?: return@flow)
                )
                else throwException(response.error, Throwable())
            } catch (ex: Throwable) {
                ex.printStackTrace()
                ex.throwException()
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun updateSalePointState(
        idPoint: Int,
        idState: Int
    ): Flow<SalePointModel> = flow {
        try {
            // idState is passed on without any check here; the result is mapped as in
            // updateSalePointSchedule.
            val response = api.updateSalePointState(idPoint, idState)
            if (response.isSuccess) emit(
                SalePointMapperImpl().map(response.data ?: return@flow)
            )
            else throwException(response.error, Throwable())
        } catch (ex: Throwable) {
            ex.printStackTrace()
            ex.throwException()
        }
    }.flowOn(Dispatchers.IO)

    override fun uploadSim(
        idPoint: Int,
        iccIds: List<String>
    ): Flow<Any> = flow {
        try {
            // The ICC ids are sent via jsonArray even when the list is empty, and the untyped
            // response data is emitted unchanged.
            val response = api.uploadSim(
                idPoint, jsonArray(iccIds)
            )
            if (response.isSuccess) emit(
                response.data ?: return@flow
            )
            else throwException(response.error, Throwable())
        } catch (ex: Throwable) {
            ex.printStackTrace()
            ex.throwException()
        }
    }.flowOn(Dispatchers.IO)

    companion object {
        // Part name handed to requestFile for the photo in createSalePoint.
        private const val KEY_PHOTO_FILE = "photoFile"
    }
}
