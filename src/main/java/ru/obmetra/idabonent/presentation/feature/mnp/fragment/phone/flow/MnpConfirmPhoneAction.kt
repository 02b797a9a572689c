/*
 * Declares the actions of the confirm-phone flow as a sealed hierarchy, where ConfirmPhoneAction
 * carries an MnpConfirmPhoneParam payload.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmPhoneParam

sealed class MnpConfirmPhoneAction : DtkBaseAction {

    data class ConfirmPhoneAction(
        val param: MnpConfirmPhoneParam
    ) : MnpConfirmPhoneAction()

}
