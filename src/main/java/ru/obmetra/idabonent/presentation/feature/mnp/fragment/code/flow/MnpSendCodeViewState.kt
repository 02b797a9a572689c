/*
 * Immutable view state for requesting a code and then confirming it, with separate waiting,
 * empty-input, error and success flags for each step, plus the confirmed MnpModel.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.mnp.MnpModel

/**
 * Defaults start every flag off, isIdle included; the two error flags share one errorMessage.
 */
data class MnpSendCodeViewState(
    val isIdle: Boolean = false,
    val isEmptyPhoneInConfirmCode: Boolean = false,
    val isEmptyCodeInConfirmCode: Boolean = false,
    val isAwaitConfirmCode: Boolean = false,
    val mnp: MnpModel? = null,
    val isEmptyPhoneInRequestCode: Boolean = false,
    val isAwaitRequestCode: Boolean = false,
    val isSuccessRequestCode: Boolean = false,
    val isErrorConfirmCode: Boolean = false,
    val isErrorConfirmRequestCode: Boolean = false,
    val errorMessage: String = ""
) : DtkBaseState
