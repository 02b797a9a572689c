package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

/**
 * Информирование ошибки на уровне UI при создании ивоиса.
 * */
internal class CreateInvoiceBalanceError {

    suspend operator fun invoke(collector: FlowCollector<BalanceChange>, e: Throwable) {
        // A ResponseException yields its display message; any other Throwable its own message, and
        // is not rethrown.
        if (e is ResponseException) {
            val error = BalanceChange.ErrorChange(e.model.displayErrorMessage)
            collector.emit(error)
        } else {
            collector.emit(BalanceChange.ErrorChange(e.message.orEmpty()))
        }
    }
}
