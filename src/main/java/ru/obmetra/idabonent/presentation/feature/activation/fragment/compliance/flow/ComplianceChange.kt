/*
 * Outcomes fed to the compliance reducer: loading started, content loaded with its body and
 * options, an error message, or the step completed. Each one maps to a single state transition.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.flow

import ru.obmetra.idabonent.domain.model.operator.OperatorModel

sealed class ComplianceChange {
    object LoadingComplianceChange : ComplianceChange()

    data class SuccessComplianceChange(val body: String, val options: List<OperatorModel.OptionModel>) : ComplianceChange()

    data class ErrorChange(val message: String) : ComplianceChange()

    object CompletedStepChange: ComplianceChange()
}
