/*
 * Forwards every BalanceChange from another flow into the current collector, keeping their order.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

/**
 * Описание преобразования данных
 *
 */
private suspend fun FlowCollector<BalanceChange>.fetchLoadDataTransform(flow: Flow<BalanceChange>) {
    // Suspends until the source flow completes.
    flow.collect { value -> emit(value) }
}
