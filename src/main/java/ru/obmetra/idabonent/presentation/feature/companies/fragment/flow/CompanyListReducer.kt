/*
 * Folds each load result into a new view state by calling the matching copy method on the current
 * state. The state object itself is never changed.
 */
package ru.obmetra.idabonent.presentation.feature.companies.fragment.flow

class CompanyListReducer : Function2<CompanyListViewState, CompanyListChange, CompanyListViewState> {

    override fun invoke(
        state: CompanyListViewState,
        change: CompanyListChange
    ): CompanyListViewState {
        // The when covers every subtype of the sealed change class, so adding a new change type
        // will not compile until it gets a branch here.
        return when (change) {
            is CompanyListChange.LoadingCompaniesChange -> state.awaitCompanyList()

            is CompanyListChange.CompaniesLoadedEmptyChange -> state.emptyCompanyList()

            is CompanyListChange.CompaniesLoadedSuccessChange -> state.successCompanyList(change.model)

            is CompanyListChange.CompaniesLoadedError -> state.errorCompanyList(change.message)
        }
    }
}
