/*
 * Maps each incoming action to a CreateSessionParam built from five of its fields, in constructor
 * order, and emits it downstream.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.session.param.CreateSessionParam
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

class CreateSessionParamCollector(private val downstream: FlowCollector<CreateSessionParam>) : FlowCollector<MainAction> {

    override suspend fun emit(value: MainAction) {
        // This unchecked cast throws ClassCastException on any other MainAction, so upstream must
        // carry only CreateSessionAction values, such as the output of CreateSessionFilterFlow.
        val action = value as MainAction.CreateSessionAction

        val param = CreateSessionParam(
            action.networkType,
            action.secret,
            action.idPartner,
            action.appMarketId,
            action.isReadySubjectChannel
        )
        downstream.emit(param)
    }
}
