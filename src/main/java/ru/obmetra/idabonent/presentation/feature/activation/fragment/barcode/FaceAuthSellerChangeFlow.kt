/*
 * Maps a flow of Unit signals to FaceAuthSellerChange events: each collect collects the upstream
 * anew through a new FaceAuthSellerChangeCollector, so nothing runs before collection.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

internal class FaceAuthSellerChangeFlow(
    private val upstream: Flow<Unit>,
) : Flow<BarcodeChange.FaceAuthSellerChange> {
    override suspend fun collect(collector: FlowCollector<BarcodeChange.FaceAuthSellerChange>) {
        upstream.collect(FaceAuthSellerChangeCollector(collector))
    }
}
