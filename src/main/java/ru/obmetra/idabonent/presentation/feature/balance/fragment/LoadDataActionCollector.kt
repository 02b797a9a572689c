package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceAction

/**
 * Typed collector pulling only [BalanceAction.LoadDataAction] out of
 * a generic [Any?] flow.
 */
internal class LoadDataActionCollector(
    private val downstream: FlowCollector<BalanceAction.LoadDataAction>,
) : FlowCollector<Any?> {
    /**
     * Null and every other type fail the is check and are dropped silently.
     */
    override suspend fun emit(value: Any?) {
        if (value is BalanceAction.LoadDataAction) {
            // Suspends until downstream is done.
            downstream.emit(value)
        }
    }
}
