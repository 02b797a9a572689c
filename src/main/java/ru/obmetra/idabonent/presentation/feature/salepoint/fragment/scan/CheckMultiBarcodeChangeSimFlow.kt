/*
 * Assembles the flow of screen changes for a SIM check: a loading change comes first, then each
 * result of the view model's SIM use case is added to the caller's set and reported as success.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

class CheckMultiBarcodeChangeSimFlow(
    private val model: PointScanBarcodeViewModel,
    private val param: GetSalePointSimParam
) {
    suspend operator fun invoke(
        set: MutableSet<SalePointBarcodeModel>
    ): Flow<PointScanBarcodeChange> {
        val flow = model.getSalePointSimUseCase.execute(param)
        return SuccessChangeMapFlow(flow, set, model)
            .onStart {
                // catch sees only upstream failures, including the use case's, not exceptions
                // thrown by the collector.
                LoadingBarcodeChangeEmitter.emitLoading(this)
            }.catch { e ->
                ErrorBarcodeChangeEmitter.emitError(this, e)
            }
    }
}
