/*
 * Wraps a SelectIdentificationViewModel so that callers can complete the activation step by
 * invoking this object like a function.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

internal class CompleteStepCall(
    private val viewModel: SelectIdentificationViewModel,
) {

    /**
     * Passes the model straight to completeStep and returns its flow; any exception that
     * completeStep throws reaches the caller.
     */
    internal suspend operator fun invoke(requestModel: ActivationModel): Flow<SelectIdentificationChange> {
        return viewModel.completeStep(
            activationModel = requestModel,
        )
    }

}
