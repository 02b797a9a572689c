/*
 * Holds the screen state for the agreement step as an immutable value. Each method returns a copy
 * with a few fields changed, which moves the screen between loading, success, error and completed.
 * Any field a copy does not name keeps its old value. For example, an errorMessage set by
 * errorAgreementState is still present after a later successAgreementState.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class AgreementViewState(
    val isIdle: Boolean = false,
    val isLoadingAgreementState: Boolean = false,
    val title: String? = null,
    val isEnabledTitle: Boolean = false,
    val isDisabledTitle: Boolean = false,
    val agreement: String? = null,
    val errorMessage: String? = null
) : DtkBaseState {

    fun awaitAgreementState():
            AgreementViewState {
        return this
            .copy(
                isIdle = false,
                isLoadingAgreementState = true
            )
    }

    /**
     * Sets title and agreement together and raises isEnabledTitle, while leaving isDisabledTitle
     * as it was.
     */
    fun successAgreementAndTitleState(
        title: String,
        agreement: String
    ):
            AgreementViewState {
        return this
            .copy(
                isIdle = false,
                isLoadingAgreementState = false,
                title = title,
                isEnabledTitle = true,
                agreement = agreement
            )
    }

    /**
     * Raises isDisabledTitle without touching title, so any title stored earlier stays in the
     * state.
     */
    fun successAgreementState(
        agreement: String
    ):
            AgreementViewState {
        return this
            .copy(
                isIdle = false,
                isLoadingAgreementState = false,
                isDisabledTitle = true,
                agreement = agreement
            )
    }


    fun errorAgreementState(
        message: String
    ):
            AgreementViewState {
        return this
            .copy(
                isIdle = false,
                isLoadingAgreementState = false,
                errorMessage = message
            )
    }

    /**
     * Changes only isIdle, so the loading flag, title, agreement and error keep their current
     * values.
     */
    fun completedStepState():
            AgreementViewState {
        return this
            .copy(
                isIdle = true
            )
    }
}
