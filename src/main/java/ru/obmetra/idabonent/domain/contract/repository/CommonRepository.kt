/*
 * Declares shared lookups as methods that return a Flow: history, commission, feature state,
 * content texts, country codes, companies and barcode type. None of the nine has a default body,
 * so every implementation must provide all of them.
 */
package ru.obmetra.idabonent.domain.contract.repository

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.common.BarcodeTypeModel
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.common.CompanyModel
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.domain.model.common.FeatureStateModel
import ru.obmetra.idabonent.domain.model.common.FinishingTextModel
import ru.obmetra.idabonent.domain.model.common.HistoryModel
import ru.obmetra.idabonent.domain.model.payment.CommissionModel

interface CommonRepository : BaseRepository {
    fun fetchHistory(): Flow<List<HistoryModel>>
    /**
     * The element type is one HistoryModel, while fetchHistory emits a list of the same type.
     */
    fun fetchLastActivationStatus(): Flow<HistoryModel>

    fun fetchCommission(): Flow<CommissionModel>
    fun fetchStateFeature(): Flow<FeatureStateModel>

    fun fetchContentFinishingTextNew(idType: Int): Flow<FinishingTextModel>
    /**
     * The signature does not tie the size or order of the returned list to the identifiers passed
     * in.
     */
    fun fetchContentDocumentText(idType: Int, identifiers: List<String>): Flow<List<DocumentTextModel>>

    fun fetchCodeCountries(): Flow<List<CodeCountryModel>>
    fun fetchCompanies(): Flow<List<CompanyModel>>

    fun fetchTypeScanBarcode(): Flow<BarcodeTypeModel>
}
