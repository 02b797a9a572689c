/*
 * Builds the next FaqViewState from the current one and a FaqChange by calling the matching
 * transition. Since when is used as an expression over a sealed class, a new FaqChange subtype
 * must get a branch here to compile.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.faq.flow

class FaqReducer : (FaqViewState, FaqChange) -> FaqViewState {
    override fun invoke(
        state: FaqViewState,
        change: FaqChange
    ): FaqViewState {
        return when (change) {
            is FaqChange.AwaitingFaqChange -> state.awaitingFaq()
            is FaqChange.EmptyFaqChange -> state.emptyFaq()
            is FaqChange.SuccessFaqChange -> state.successFaq(change.model)
            is FaqChange.ErrorFaqChange -> state.errorFaq(change.message)
        }
    }
}
