package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

// Maps a confirmation failure to a screen change; other errors show their own message
internal suspend fun FlowCollector<ConfirmSmsCodeChange>.handleConfirmSmsCodeError(e: Throwable) = when (e) {
    is NullOrEmptyValueException -> emit(ConfirmSmsCodeChange.EmptySmsCodeChange)
    is ResponseException -> emit(ConfirmSmsCodeChange.ErrorChange(e.model.displayErrorMessage))
    else -> emit(ConfirmSmsCodeChange.ErrorChange(e.message.orEmpty()))
}
