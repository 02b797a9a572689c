/*
 * Lists the outcomes this flow reports for a transfer-date request, and the reducer turns each one
 * into a view state.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer.flow

sealed class MnpTransferDateChange {

    object EmptyDateChange : MnpTransferDateChange()
    object AwaitDateChange : MnpTransferDateChange()
    object SuccessDateChange : MnpTransferDateChange()
    data class ErrorDateChange(val message: String) : MnpTransferDateChange()

}
