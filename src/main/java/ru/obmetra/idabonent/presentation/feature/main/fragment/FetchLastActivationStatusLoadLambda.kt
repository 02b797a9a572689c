package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

internal class FetchLastActivationStatusLoadLambda : suspend (FlowCollector<MainChange>) -> Unit {

    override suspend operator fun invoke(p1: FlowCollector<MainChange>) {
        // Emits only the loading marker, once per call; it fetches nothing itself.
        p1.emit(MainChange.LoadLastActivationStatus)
    }
}
