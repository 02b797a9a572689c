/*
 * Wraps a flow of AccountCheckModel as a cold flow of ChatChange. Every collect call subscribes to
 * the source again through a fresh AccountCheckCollector, so the mapping runs once per collector.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.account.AccountCheckModel
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange

class AccountCheckFlow(
    private val source: Flow<AccountCheckModel>,
    private val viewModel: ChatViewModel
) : Flow<ChatChange> {
    override suspend fun collect(collector: FlowCollector<ChatChange>) {
        source.collect(AccountCheckCollector(downstream = collector, viewModel = viewModel))
    }
}
