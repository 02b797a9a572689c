/*
 * Holds the compliance step's screen state; each transition below returns a modified copy rather
 * than changing this instance.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

data class ComplianceViewState(
    val isIdle: Boolean = false,
    val isLoadingComplianceState: Boolean = false,
    val body: String? = null,
    val options: List<OperatorModel.OptionModel>? = null,
    val errorMessage: String? = null,
): DtkBaseState {

    /**
     * Clears both flags and stores the loaded text and options, while errorMessage keeps its
     * earlier value.
     */
    fun successComplianceState(
        body: String,
        options: List<OperatorModel.OptionModel>,
    ) = copy(
        isIdle = false,
        isLoadingComplianceState = false,
        body = body,
        options = options,
    )

    fun errorComplianceState(message: String) = copy(
        isIdle = false,
        isLoadingComplianceState = false,
        errorMessage = message,
    )

    /**
     * Only raises the loading flag, so earlier body, options and message stay in the state.
     */
    fun loadingComplianceState() = copy(
        isIdle = false,
        isLoadingComplianceState = true,
    )

    /**
     * Sets only isIdle and leaves every other field as it was.
     */
    fun completedStepState() = copy(
        isIdle = true,
    )
}
