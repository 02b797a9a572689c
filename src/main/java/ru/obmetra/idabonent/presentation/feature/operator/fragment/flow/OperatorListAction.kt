/*
 * Declares the actions the operator list flow accepts; its only action asks to load operators with
 * a GetOperatorListParam.
 */
package ru.obmetra.idabonent.presentation.feature.operator.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.operator.param.GetOperatorListParam

sealed class OperatorListAction : DtkBaseAction {
    data class LoadOperatorsAction(
        val param: GetOperatorListParam
    ) : OperatorListAction()
}
