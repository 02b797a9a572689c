/*
 * Lets any TariffChange collector signal the loading state by emitting the single
 * LoadingTariffChange object, and suspends until downstream accepts it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

suspend fun FlowCollector<TariffChange>.emitLoadingTariffChange() {
    this.emit(TariffChange.LoadingTariffChange)
}
