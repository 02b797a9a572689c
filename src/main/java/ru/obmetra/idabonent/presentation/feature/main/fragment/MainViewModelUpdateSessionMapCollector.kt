/*
 * Wraps each SessionModel it receives in MainChange.SessionUpdated and emits it downstream, one
 * change per session with no filtering, so a slow downstream emit also holds back upstream.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.SessionModel
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class MainViewModelUpdateSessionMapCollector(
    private val downstream: FlowCollector<MainChange>
) : FlowCollector<SessionModel> {
    override suspend fun emit(value: SessionModel) {
        downstream.emit(MainChange.SessionUpdated(value))
    }
}
