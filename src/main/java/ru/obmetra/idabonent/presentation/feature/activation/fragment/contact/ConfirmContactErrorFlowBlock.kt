package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

internal class ConfirmContactErrorFlowBlock : suspend (FlowCollector<ContactChange>, Throwable) -> Unit{
    override suspend fun invoke(collector: FlowCollector<ContactChange>, throwable: Throwable) {
        // A ResponseException yields an ErrorChange carrying its display message; any other
        // throwable one carrying its own message.
        if (throwable is ResponseException){
            collector.emit(ContactChange.ErrorChange(throwable.model.displayErrorMessage))
        } else {
            collector.emit(ContactChange.ErrorChange(throwable.message.orEmpty()))
        }
    }
}
