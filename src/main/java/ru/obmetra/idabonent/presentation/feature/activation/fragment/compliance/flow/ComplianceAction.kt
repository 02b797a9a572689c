/*
 * Actions the compliance screen sends to its view model: start loading the content, or report the
 * step completed with the options the screen showed.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

sealed class ComplianceAction : DtkBaseAction {
    object LoadComplianceAction: ComplianceAction()

    data class SendCompletedStepActon(val options: List<OperatorModel.OptionModel>): ComplianceAction()
}
