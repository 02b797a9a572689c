/*
 * Intermediate results the reducer folds into view state: loading and success for each request,
 * and an error carrying a message.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.flow

sealed class ConfirmAccountChange {
    object LoadingConfirmChange: ConfirmAccountChange()
    object SuccessConfirmChange: ConfirmAccountChange()
    object LoadingRequestCodeChange: ConfirmAccountChange()
    object SuccessRequestCodeChange: ConfirmAccountChange()
    class ErrorChange(val message: String): ConfirmAccountChange()
}
