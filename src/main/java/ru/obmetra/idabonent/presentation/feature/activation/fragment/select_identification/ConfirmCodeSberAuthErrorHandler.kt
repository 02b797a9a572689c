package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

/**
 * NullOrEmptyValueException becomes EmptyCodeSberAuthChange and ResponseException becomes an
 * ErrorChange with its display message; any other throwable an ErrorChange with its own message,
 * and is not rethrown.
 */
internal suspend inline fun FlowCollector<SelectIdentificationChange>.handleConfirmCodeSberAuthError(throwable: Throwable) {
    when (throwable) {
        is NullOrEmptyValueException -> {
            emit(value = SelectIdentificationChange.EmptyCodeSberAuthChange)
        }

        is ResponseException -> {
            emit(value = SelectIdentificationChange.ErrorChange(message = throwable.model.displayErrorMessage))
        }

        else -> {
            emit(value = SelectIdentificationChange.ErrorChange(message = throwable.message.orEmpty()))
        }
    }
}
