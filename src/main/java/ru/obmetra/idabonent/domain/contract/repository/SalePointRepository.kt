/*
 * Declares sale point operations that return a Flow: listing, SIM checks, verification, creation,
 * state or schedule updates and SIM upload. Unlike most interfaces here, it does not extend
 * BaseRepository.
 */
package ru.obmetra.idabonent.domain.contract.repository

import java.io.File

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.representer.DayPointModel
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

interface SalePointRepository {
    fun fetchSalePointList(): Flow<List<SalePointModel>>
    /**
     * All three ICC parameters are nullable, so the signature does not decide which combination, a
     * single id or a range, is valid.
     */
    fun fetchCheckSim(idPoint: Int, iccId: String?, fromIccId: String?, toIccId: String?): Flow<List<SalePointBarcodeModel>>

    fun sendVerificationRequest(phone: String): Flow<Any>
    /**
     * Only photoFile may be null. schedule uses DayPointModel, the same type that
     * updateSalePointSchedule takes.
     */
    fun createSalePoint(
        phone: String,
        code: String,
        email: String,
        title: String,
        ownerName: String,
        address: String,
        photoFile: File?,
        schedule: List<DayPointModel>
    ): Flow<Any>

    /**
     * Both updates emit the resulting SalePointModel, while creation and SIM upload emit only Any.
     */
    fun updateSalePointState(idPoint: Int, idState: Int): Flow<SalePointModel>
    fun updateSalePointSchedule(idPoint: Int, schedule: List<DayPointModel>): Flow<SalePointModel>

    fun uploadSim(idPoint: Int, iccIds: List<String>): Flow<Any>
}
