package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

/**
 * [emitUnlinkEsimLoading] – emits the loading state when the unlink flow starts.
 */
internal suspend fun FlowCollector<TariffChange>.emitUnlinkEsimLoading() {
    // Every call emits the same object, so repeated loading states are equal.
    emit(TariffChange.LoadingTariffChange)
}
