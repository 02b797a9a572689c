/*
 * Wraps an ErrorModel as an exception whose message is its displayErrorMessage.
 */
package ru.obmetra.idabonent.domain.exception

import ru.obmetra.idabonent.domain.model.ErrorModel

class ResponseException(
    val model: ErrorModel,
    val throwable: Throwable = Throwable()
) : Exception(model.displayErrorMessage, throwable)
