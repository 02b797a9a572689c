/*
 * Folds each CompanyChange into the next CompanyViewState via the state's copy helpers.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.company.flow

class CompanyReducer : (CompanyViewState, CompanyChange) -> CompanyViewState {
    /**
     * With no else branch, a new CompanyChange subtype must be mapped here to compile.
     */
    override fun invoke(state: CompanyViewState, change: CompanyChange): CompanyViewState =
        when(change){
            is CompanyChange.LoadingCompanyChange -> state.loadingConfirmCompanyState()
            is CompanyChange.SuccessCompanyChange -> state.successConfirmCompanyState()
            is CompanyChange.ErrorChange -> state.errorState(change.message)
        }
}
