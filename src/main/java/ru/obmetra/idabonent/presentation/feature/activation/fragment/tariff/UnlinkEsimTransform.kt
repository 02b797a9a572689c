package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

/**
 * [unlinkEsimTransform] – collects the success flow and re-emits its values
 * as [TariffChange] into [collector].
 */
suspend fun Flow<TariffChange.SuccessUnlinkChange>.unlinkEsimTransform(
    collector: FlowCollector<TariffChange>
) {
    // Returns only after the receiver flow completes; an upstream failure propagates out of this
    // call rather than being emitted.
    collect(UnlinkEsimTransformCollector<TariffChange>(collector))
}
