/*
 * Results that OperatorReducer turns into OperatorViewState updates; fetching info and confirming
 * each have their own loading and success steps.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.flow

import ru.obmetra.idabonent.domain.model.operator.OperatorInfoModel

sealed class OperatorChange {

    object LoadingInfoChange : OperatorChange()

    data class SuccessInfoChange(
        val model: OperatorInfoModel,
    ) : OperatorChange()

    /**
     * Carries only text, which the reducer stores as errorMessage.
     */
    data class ErrorChange(
        val message: String,
    ) : OperatorChange()

    object LoadingConfirmChange : OperatorChange()

    object SuccessConfirmChange : OperatorChange()
}
