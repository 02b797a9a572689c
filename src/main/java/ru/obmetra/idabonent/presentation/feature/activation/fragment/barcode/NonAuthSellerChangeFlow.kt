/*
 * Exposes any upstream flow as a flow of ScanBarcodeInData through NonAuthSellerChangeCollector;
 * each collect re-collects the upstream, and every value must be ScanBarcodeData.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class NonAuthSellerChangeFlow(
    private val upstream: Flow<*>
) : Flow<BaseStepInData.ScanBarcodeInData> {

    override suspend fun collect(collector: FlowCollector<BaseStepInData.ScanBarcodeInData>) {
        upstream.collect(NonAuthSellerChangeCollector(collector))
    }
}
