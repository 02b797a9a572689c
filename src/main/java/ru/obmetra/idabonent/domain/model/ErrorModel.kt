/*
 * Carries an error code, a message for display, a raw message and its causes' messages.
 */
package ru.obmetra.idabonent.domain.model

data class ErrorModel(
    val code: Int,
    val displayErrorMessage: String,
    val message: String,
    val causeMessages: List<String>
) {

    companion object {

        const val EMPTY_CODE = 0
    }
}
