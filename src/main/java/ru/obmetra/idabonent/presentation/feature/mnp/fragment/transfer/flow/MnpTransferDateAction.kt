/*
 * Declares the single action kind for this MVI flow, carrying the transfer-date parameter object
 * as its payload.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpTransferDateParam

sealed class MnpTransferDateAction : DtkBaseAction {

    data class TransferDateAction(val param: MnpTransferDateParam) : MnpTransferDateAction()

}
