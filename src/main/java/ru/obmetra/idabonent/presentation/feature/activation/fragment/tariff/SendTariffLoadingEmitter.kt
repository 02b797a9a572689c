/*
 * Emits the same loading change as the tariff-info fetch, so sending shows that identical state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

internal suspend fun FlowCollector<TariffChange>.onSendTariffLoading() {
    emit(TariffChange.LoadingTariffInfoChange)
}
