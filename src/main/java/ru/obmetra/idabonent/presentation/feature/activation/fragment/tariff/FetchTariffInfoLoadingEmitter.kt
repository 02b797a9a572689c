/*
 * Emits one loading change into the collector it extends, marking tariff info as being fetched.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

internal suspend fun FlowCollector<TariffChange>.onFetchTariffInfoLoading() {
    emit(TariffChange.LoadingTariffInfoChange)
}
