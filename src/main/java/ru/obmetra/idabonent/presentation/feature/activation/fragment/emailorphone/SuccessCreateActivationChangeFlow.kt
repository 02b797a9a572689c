/*
 * Maps a Flow<Unit> to a flow of SuccessCreateActivationChange by wrapping the caller's collector,
 * so each Unit from the upstream arrives as that change object.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

class SuccessCreateActivationChangeFlow(
    private val upstream: Flow<Unit>
) : Flow<EmailOrPhoneChange.SuccessCreateActivationChange> {
    override suspend fun collect(collector: FlowCollector<EmailOrPhoneChange.SuccessCreateActivationChange>) {
        // The upstream is only collected when collect is called, and its exceptions pass straight
        // through to the caller.
        upstream.collect(SuccessCreateActivationChangeCollector(collector))
    }
}
