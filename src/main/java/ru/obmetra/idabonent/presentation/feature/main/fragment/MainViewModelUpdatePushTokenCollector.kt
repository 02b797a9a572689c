/*
 * Turns each Unit item of the upstream into one PushTokenUpdated change for the wrapped collector,
 * so the main screen state sees one change per item.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

/**
 * The upstream value is ignored; every item becomes one PushTokenUpdated.
 */
class MainViewModelUpdatePushTokenCollector(
    private val downstream: FlowCollector<MainChange>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        downstream.emit(MainChange.PushTokenUpdated)
    }
}
