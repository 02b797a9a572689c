/*
 * Maps a flow of Unit signals to PhoneAuthSellerChange events: each collect collects the upstream
 * anew through a new PhoneAuthSellerChangeCollector, so nothing runs before collection.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

internal class PhoneAuthSellerChangeFlow(
    private val upstream: Flow<Unit>,
) : Flow<BarcodeChange.PhoneAuthSellerChange> {
    override suspend fun collect(collector: FlowCollector<BarcodeChange.PhoneAuthSellerChange>) {
        upstream.collect(PhoneAuthSellerChangeCollector(collector))
    }
}
