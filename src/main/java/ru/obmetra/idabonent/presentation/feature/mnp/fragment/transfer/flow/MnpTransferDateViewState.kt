/*
 * Holds the screen's flags for the transfer-date request, and each helper below returns a copy
 * with only a few fields changed.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class MnpTransferDateViewState(
    val isIdle: Boolean = false,
    val isEmptyDate: Boolean = false,
    val isAwaitingTransferDate: Boolean = false,
    val isSuccessTransferDate: Boolean = false,
    val errorMessage: String? = null
) : DtkBaseState {

}

/**
 * Only the named fields change, so errorMessage and earlier result flags carry over into the
 * awaiting state.
 */
fun MnpTransferDateViewState.awaitTransferDate() = copy(
    isIdle = false, 
    isAwaitingTransferDate = true
)

fun MnpTransferDateViewState.emptyTransferDate() = copy(
    isIdle = false, 
    isEmptyDate = true, 
    isAwaitingTransferDate = false
)

/**
 * isSuccessTransferDate and isEmptyDate keep their previous values, so a prior success flag stays
 * set alongside the error message.
 */
fun MnpTransferDateViewState.errorTransferDate(message: String) = copy(
    isIdle = false, 
    isAwaitingTransferDate = false, 
    errorMessage = message
)

fun MnpTransferDateViewState.successTransferDate() = copy(
    isIdle = false, 
    isAwaitingTransferDate = false, 
    isSuccessTransferDate = true
)
