/*
 * Turns each AccountCheckModel from a source flow into a ChatChange through
 * ChatViewModel.checkAnswerAccountCheck and emits it downstream, one change per value.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.account.AccountCheckModel
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

class AccountCheckCollector<T>(
    private val downstream: FlowCollector<ChatChange>,
    private val viewModel: ChatViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException here.
        val accountCheck = value as AccountCheckModel
        val event = viewModel.checkAnswerAccountCheck(accountCheck)
        downstream.emit(event)
    }
}
