/*
 * Holds the immutable state of the company list screen. Each transition returns a copy that
 * changes only the fields it names, so every other field keeps its previous value.
 */
package ru.obmetra.idabonent.presentation.feature.companies.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.common.CompanyModel

data class CompanyListViewState(
    val isIdle: Boolean = false,

    val isAwaitRegionList: Boolean = false,
    val isEmptyRegionData: Boolean = false,

    val model: List<CompanyModel>? = null,

    val errorMessage: String? = null
) : DtkBaseState {

    /**
     * Turns on the waiting flag but leaves model, errorMessage and isEmptyRegionData as they were.
     */
    fun awaitCompanyList(): CompanyListViewState = this.copy(isIdle = false, isAwaitRegionList = true)

    fun emptyCompanyList(): CompanyListViewState = this.copy(isIdle = false, isAwaitRegionList = false, isEmptyRegionData = true)

    fun errorCompanyList(message: String): CompanyListViewState = this.copy(isIdle = false, isAwaitRegionList = false, errorMessage = message)

    /**
     * Only this transition clears errorMessage and isEmptyRegionData, so a success after an error
     * or empty result leaves no old flags set.
     */
    fun successCompanyList(model: List<CompanyModel>): CompanyListViewState = this.copy(isIdle = false, isAwaitRegionList = false, isEmptyRegionData = false, model = model, errorMessage = null)
}
