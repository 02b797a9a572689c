/*
 * Turns a Unit flow into seller-auth changes by collecting it through
 * SaveDataBarcodeAuthCollector, so each Unit yields one change with the representer's name.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.user.RepresenterModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

class SaveDataBarcodeAuthFlow(
    private val flow: Flow<Unit>,
    private val model: RepresenterModel
): Flow<BarcodeChange.BarcodeAuthSellerChange> {
    override suspend fun collect(collector: FlowCollector<BarcodeChange.BarcodeAuthSellerChange>) {
        // The wrapped flow only runs when this is collected, and its exceptions reach the caller
        // unchanged.
        flow.collect(SaveDataBarcodeAuthCollector(collector, model))
    }
}
