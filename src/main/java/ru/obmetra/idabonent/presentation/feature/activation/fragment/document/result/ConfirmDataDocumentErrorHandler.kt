/*
 * Maps a failed document confirmation to one change on the given collector: a missing-value error
 * marks the document data as not validated, and a response error becomes either an ErrorChange or
 * a FinalErrorChange depending on its code.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.activation.card.CardStateModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

class ConfirmDataDocumentErrorHandler {

    suspend fun handle(
        collector: FlowCollector<ConfirmDataDocumentChange>,
        throwable: Throwable?
    ) {
        // Null and any throwable type not listed here give a plain ErrorChange with its own message.
        when (throwable) {
            is NullOrEmptyValueException -> {
                // NonValidateDataDocumentChange carries no message, so the exception's own text is
                // dropped on this path.
                val actualThrowable = ConfirmDataDocumentChange.NonValidateDataDocumentChange

                collector.emit(actualThrowable)
            }

            is ResponseException -> {
                // True when the code matches neither decline state; despite the name, a decline
                // code makes this false. For example, a code equal to STATE_DECLINE_PHOTO.id gives
                // false and leads to FinalErrorChange.
                val isDeclineStateOfDocument =
                    throwable.model.code != CardStateModel.STATE_DECLINE.id &&
                    throwable.model.code != CardStateModel.STATE_DECLINE_PHOTO.id

                if (isDeclineStateOfDocument) {
                    val errorChange = ConfirmDataDocumentChange.ErrorChange(
                        message = throwable.model.displayErrorMessage
                    )

                    collector.emit(errorChange)
                } else {
                    // Both decline codes end here, carrying the same display message as the
                    // ErrorChange branch.
                    val finalErrorChange = ConfirmDataDocumentChange.FinalErrorChange(
                        message = throwable.model.displayErrorMessage
                    )

                    collector.emit(finalErrorChange)
                }
            }

            else -> collector.emit(ConfirmDataDocumentChange.ErrorChange(message = throwable?.message.orEmpty()))
        }
    }
}
