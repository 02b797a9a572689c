/*
 * Lets a downstream collector of any TariffChange receive SuccessUnlinkChange values and passes
 * each one on unchanged. unlinkEsimTransform uses it to feed the success flow into the wider state
 * stream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

/**
 * [UnlinkEsimTransformCollector] – forwards each
 * [TariffChange.SuccessUnlinkChange] to the downstream [TariffChange] collector.
 */
class UnlinkEsimTransformCollector<T>(
    private val collector: FlowCollector<TariffChange>
) : FlowCollector<TariffChange.SuccessUnlinkChange> {

    override suspend fun emit(value: TariffChange.SuccessUnlinkChange) {
        // No cast is needed because SuccessUnlinkChange is a TariffChange. The call suspends until
        // the downstream emit returns.
        collector.emit(value)
    }
}
