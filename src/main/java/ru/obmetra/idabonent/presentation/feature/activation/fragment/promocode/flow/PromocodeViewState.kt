/*
 * Each helper returns a copy of this immutable state with isIdle set to false and only the fields
 * it names changed; every other field keeps its earlier value.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class PromocodeViewState(
    val isIdle: Boolean = false,
    val isEmptyCodeState: Boolean = false,
    val isLoadingConfirmState: Boolean = false,
    val isSuccessConfirmState: Boolean = false,
    val errorMessage: String? = null
): DtkBaseState {

    fun emptyCodeState(): PromocodeViewState = copy(
        isIdle = false,
        isEmptyCodeState = true
    )

    fun loadingConfirmState(): PromocodeViewState = copy(
        isIdle = false,
        isLoadingConfirmState = true
    )

    /**
     * Clears loading so that success and loading are not both true once a confirm finishes.
     */
    fun successConfirmState(): PromocodeViewState = copy(
        isIdle = false,
        isLoadingConfirmState = false,
        isSuccessConfirmState = true
    )

    /**
     * Sets the message and stops loading, while isSuccessConfirmState and isEmptyCodeState keep
     * their earlier values.
     */
    fun errorPromocodeState(message: String): PromocodeViewState = copy(
        isIdle = false,
        isLoadingConfirmState = false,
        errorMessage = message
    )
}
