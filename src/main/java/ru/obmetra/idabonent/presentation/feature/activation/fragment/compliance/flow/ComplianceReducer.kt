/*
 * Turns each change into the next view state by calling the matching transition on the current
 * state. Implementing Function2 lets the reducer be passed wherever a (state, change) -> state
 * function is expected.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.flow

class ComplianceReducer : Function2<ComplianceViewState, ComplianceChange, ComplianceViewState> {

    override fun invoke(
        state: ComplianceViewState,
        change: ComplianceChange
    ): ComplianceViewState = when (change) {
        is ComplianceChange.LoadingComplianceChange -> {
            state.loadingComplianceState()
        }
        is ComplianceChange.SuccessComplianceChange -> {
            state.successComplianceState(
                body = change.body,
                options = change.options
            )
        }
        is ComplianceChange.ErrorChange -> {
            state.errorComplianceState(
                message = change.message
            )
        }
        is ComplianceChange.CompletedStepChange -> {
            state.completedStepState()
        }
    }
}
