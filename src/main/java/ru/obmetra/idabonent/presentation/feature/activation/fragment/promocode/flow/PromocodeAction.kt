/*
 * Lists the two promocode actions: confirming a code, which carries its parameters as one object,
 * and deleting the code, which carries no data.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmPromocodeParam

sealed class PromocodeAction: DtkBaseAction {

    data class ConfirmPromocodeAction(val param: ConfirmPromocodeParam): PromocodeAction()

    object DeletePromocodeAction: PromocodeAction()
}
