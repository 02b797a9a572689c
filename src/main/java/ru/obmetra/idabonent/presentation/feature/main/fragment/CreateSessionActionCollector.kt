/*
 * Wraps a collector and forwards a value only if it is a MainAction.CreateSessionAction at
 * runtime, dropping all others; T itself is unchecked.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

/**
 * Passes on only create-session actions.
 */
class CreateSessionActionCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is MainAction.CreateSessionAction) {
            downstream.emit(value)
        }
    }
}
