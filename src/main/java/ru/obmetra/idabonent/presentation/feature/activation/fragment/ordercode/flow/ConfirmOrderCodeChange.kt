/*
 * Lists the results the reducer folds into view state: loading, success and error for the partner
 * name, and the same plus an empty case for code confirmation.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.flow

sealed class ConfirmOrderCodeChange {
    object LoadingPartnerNameChange : ConfirmOrderCodeChange()
    data class SuccessPartnerNameChange(val name: String) : ConfirmOrderCodeChange()
    data class ErrorPartnerNameChange(val message: String) : ConfirmOrderCodeChange()

    object LoadingConfirmOrderCodeChange : ConfirmOrderCodeChange()
    object EmptyConfirmOrderCodeChange : ConfirmOrderCodeChange()
    object SuccessConfirmOrderChange : ConfirmOrderCodeChange()
    data class ErrorConfirmOrderCodeChange(val message: String) : ConfirmOrderCodeChange()
}
