/*
 * Filters an untyped upstream flow down to SendAuthSellerAction values by collecting it through
 * SendAuthSellerCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SendAuthSellerFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) = upstream
        .collect(SendAuthSellerCollector(collector))

}
