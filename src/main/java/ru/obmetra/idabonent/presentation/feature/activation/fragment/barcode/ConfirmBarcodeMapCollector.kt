/*
 * Builds one ConfirmBarcodeParam for each upstream step-data value, combining the barcode id and
 * file from the captured action with the latitude and longitude in the step data.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmBarcodeParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeAction

class ConfirmBarcodeMapCollector<T>(
    private val downstream: FlowCollector<ConfirmBarcodeParam>,
    private val action: BarcodeAction.SendBarcodeAction
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not ScanBarcodeData, null included, fails this cast, and the exception
        // ends the collection.
        val data = value as BaseStepData.ScanBarcodeData
        val param = ConfirmBarcodeParam(
            action.idBarcode,
            action.file,
            data.inData.latitude,
            data.inData.longitude
        )
        downstream.emit(param)
    }
}
