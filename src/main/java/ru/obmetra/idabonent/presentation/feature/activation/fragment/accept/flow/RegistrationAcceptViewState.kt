/*
 * Immutable screen state whose helpers each return a modified copy, so earlier states stay
 * unchanged. Loading sets the loading flag and keeps any data already shown.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.common.FinishingTextModel
import ru.obmetra.idabonent.domain.model.payment.StateModel

data class RegistrationAcceptViewState(

    val isIdle: Boolean = false,
    val isLoadingDataState: Boolean = false,

    val state: StateModel? = null,
    val link: String? = null,
    val isEnabledInternet: Boolean = false,
    val content: FinishingTextModel? = null,

    val errorMessage: String? = null

) : DtkBaseState {

    /**
     * Loading
     */

    fun loadingState() = copy(
        isIdle = false,
        isLoadingDataState = true
    )

    /**
     * Success
     */

    fun successState(
        state: StateModel,
        link: String,
        isEnabledInternet: Boolean,
        content: FinishingTextModel
    ) = copy(
        isIdle = false,
        isLoadingDataState = false,
        state = state,
        link = link,
        isEnabledInternet = isEnabledInternet,
        content = content
    )

    /**
     * Error
     */

    fun errorState(message: String) = copy(
        isIdle = false,
        isLoadingDataState = false,
        errorMessage = message
    )

}
