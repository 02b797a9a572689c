package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

/**
 * ResponseException produces an ErrorChange with its display message; any other throwable one
 * with its own message, and is not rethrown.
 */
internal suspend inline fun FlowCollector<SelectIdentificationChange>.handleCompleteStepError(throwable: Throwable) {
    when (throwable) {
        is ResponseException -> {
            emit(SelectIdentificationChange.ErrorChange(message = throwable.model.displayErrorMessage))
        }
        else -> emit(SelectIdentificationChange.ErrorChange(message = throwable.message.orEmpty()))
    }
}
