/*
 * Maps a step-data flow into ConfirmBarcodeParam values for one fixed SendBarcodeAction, handing
 * each item to ConfirmBarcodeMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmBarcodeParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeAction

class ConfirmBarcodeMapFlow(
    private val source: Flow<Any?>,
    private val action: BarcodeAction.SendBarcodeAction
) : Flow<ConfirmBarcodeParam> {

    override suspend fun collect(collector: FlowCollector<ConfirmBarcodeParam>) {
        // Every item shares the same action, so two source emissions give two params with the same
        // barcode and file.
        source.collect(ConfirmBarcodeMapCollector<Any?>(collector, action))
    }
}
