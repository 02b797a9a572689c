/*
 * Pushes the single LoadLastActivationStatus change into the caller's collector once per call to
 * emit.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class LoadLastActivationStatusEmitter {

    suspend fun emit(collector: FlowCollector<MainChange>) {
        collector.emit(MainChange.LoadLastActivationStatus)
    }
}
