/*
 * Adapts a Unit collector to barcode changes: each Unit received becomes one seller-auth change
 * with the representer's name, passed to the wrapped collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.user.RepresenterModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

class SaveDataBarcodeAuthCollector(
    private val collector: FlowCollector<BarcodeChange.BarcodeAuthSellerChange>,
    private val model: RepresenterModel
): FlowCollector<Unit> {
    /**
     * The Unit itself is ignored, and the name is read from the model on every emit.
     */
    override suspend fun emit(value: Unit) {
        collector.emit(BarcodeChange.BarcodeAuthSellerChange(model.name))
    }
}
