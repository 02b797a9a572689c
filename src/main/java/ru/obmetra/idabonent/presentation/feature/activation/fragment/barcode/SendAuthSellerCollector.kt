/*
 * Forwards only values that are BarcodeAction.SendAuthSellerAction to the wrapped collector; any
 * other value, null included, is silently dropped.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeAction

internal class SendAuthSellerCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is BarcodeAction.SendAuthSellerAction)
            collector.emit(value)
    }

}
