/*
 * Turns a flow of scan-barcode step data into a flow of activation models, and does no work until
 * collect is called.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

internal class ActivationModelFlow(
    private val upstream: Flow<BaseStepData.ScanBarcodeData>,
) : Flow<ActivationModel> {
    /**
     * Each call collects the upstream anew through a fresh ActivationModelCollector, which skips
     * step data that carries no model.
     */
    override suspend fun collect(collector: FlowCollector<ActivationModel>) {
        upstream.collect(ActivationModelCollector(collector))
    }
}
