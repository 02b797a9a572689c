/*
 * Emits one LoadingCreateInvoice change into the caller's collector. It holds no state, so a
 * single instance can be invoked for each invoice request.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

/**
 * Оповещение о начале создания ивоиса.
 * */
internal class CreateInvoiceBalanceLoading {

    suspend operator fun invoke(collector: FlowCollector<BalanceChange>) {
        val loading = BalanceChange.LoadingCreateInvoice
        collector.emit(loading)
    }
}
