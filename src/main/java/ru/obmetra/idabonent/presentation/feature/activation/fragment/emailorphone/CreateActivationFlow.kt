/*
 * Wraps an untyped flow and re-emits each value cast to ConfirmEmailOrPhoneParam, so collectors
 * receive typed parameters.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmEmailOrPhoneParam

class CreateActivationFlow(val upstream: Flow<Any?>) : Flow<ConfirmEmailOrPhoneParam> {
    override suspend fun collect(collector: FlowCollector<ConfirmEmailOrPhoneParam>) {
        // A value of any other type throws ClassCastException here and ends the collection.
        upstream.collect { value ->
            collector.emit(value as ConfirmEmailOrPhoneParam)
        }
    }
}
