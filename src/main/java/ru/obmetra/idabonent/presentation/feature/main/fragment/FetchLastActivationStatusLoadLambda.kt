/*
 * Supplies a suspend function value that emits a single LoadLastActivationStatus change into the
 * given collector, with no other effect.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

internal class FetchLastActivationStatusLoadLambda : suspend (FlowCollector<MainChange>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<MainChange>) {
        collector.emit(MainChange.LoadLastActivationStatus)
    }
}
