/*
 * Drives a push-token update stream: each invoke collects the upstream Unit flow once, passing
 * every item to a MainViewModelUpdatePushTokenCollector wrapped around the given downstream
 * collector.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class MainViewModelUpdatePushTokenTransform(
    private val upstream: Flow<Unit>
) {
    suspend operator fun invoke(downstream: FlowCollector<MainChange>) {
        return upstream.collect(MainViewModelUpdatePushTokenCollector(downstream))
    }
}
