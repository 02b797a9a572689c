/*
 * Declares the user actions of the code screen, each carrying the domain parameter its request
 * needs.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmCodeParam
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmPhoneParam

sealed class MnpSendCodeAction : DtkBaseAction {

    data class InputCodeFinish(val param: MnpConfirmCodeParam) : MnpSendCodeAction()

    /**
     * Carries a phone parameter, not a code, to request a new code.
     */
    data class RepeatRequestCodeAction(val param: MnpConfirmPhoneParam) : MnpSendCodeAction()
}
