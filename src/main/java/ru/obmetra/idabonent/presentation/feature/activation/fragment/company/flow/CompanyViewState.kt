/*
 * Immutable screen state of the company step; transitions return copies, and any field a helper
 * does not name keeps its previous value.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.company.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

data class CompanyViewState(
    val isIdle:Boolean = false,
    val model : ActivationModel? = null,
    val isLoadingConfirmState:Boolean = false,
    val isEmptyDataCompanyState:Boolean = false,
    val isSuccessConfirmCompanyState:Boolean = false,
    val errorMessage:String? = null,
) : DtkBaseState {
    /**
     * Error clears the loading flag and stores the message.
     */
    fun errorState(message:String) = copy(isIdle = false, isLoadingConfirmState = false, errorMessage = message)
    fun loadingConfirmCompanyState() = copy(isIdle = false, isLoadingConfirmState = true)
    /**
     * Success clears the loading flag set by loadingConfirmCompanyState.
     */
    fun successConfirmCompanyState() = copy(isIdle = false, isLoadingConfirmState = false, isSuccessConfirmCompanyState = true)
}
