/*
 * Computes the next state from the current state and a change by calling EditorViewState's
 * matching transition. Because EditorChange is sealed, this when is exhaustive, so a new change
 * subtype will not compile until it is handled here.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment.flow

class EditorReducer : Function2<EditorViewState, EditorChange, EditorViewState> {

    override fun invoke(state: EditorViewState, change: EditorChange): EditorViewState {
        return when (change) {
            is EditorChange.LoadingChange -> {
                state.loadingState()
            }
            is EditorChange.SuccessChange -> {
                state.successState(change.model)
            }
            is EditorChange.ErrorChange -> {
                state.errorState(change.message)
            }
        }
    }

}
