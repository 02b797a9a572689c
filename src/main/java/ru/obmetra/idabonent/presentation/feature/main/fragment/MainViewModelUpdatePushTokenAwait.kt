/*
 * Marks a pending push-token update by emitting MainChange.AwaitUpdatePushToken into the given
 * collector, suspending until the collector accepts it.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

internal class MainViewModelUpdatePushTokenAwait {
    suspend operator fun invoke(flow: FlowCollector<MainChange>) {
        return flow.emit(MainChange.AwaitUpdatePushToken)
    }
}
