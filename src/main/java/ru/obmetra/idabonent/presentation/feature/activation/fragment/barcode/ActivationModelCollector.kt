package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

internal class ActivationModelCollector(
    private val collector: FlowCollector<ActivationModel>,
) : FlowCollector<BaseStepData.ScanBarcodeData> {
    /**
     * A missing model is dropped. This suspends until the downstream collector has handled the
     * model, which slows the upstream.
     */
    override suspend fun emit(value: BaseStepData.ScanBarcodeData) {
        value.inData.activationModel?.let { collector.emit(it) }
    }
}
