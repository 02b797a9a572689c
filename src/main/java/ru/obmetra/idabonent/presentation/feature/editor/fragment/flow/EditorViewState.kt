/*
 * Immutable editor screen state. Each transition returns a copy that changes only the fields it
 * names, so model and errorMessage carry over from earlier transitions unless they are replaced.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.presentation.feature.editor.model.EditorDataModel

data class EditorViewState(
    val isIdle: Boolean = false,
    val isLoadingState: Boolean = false,
    val model: List<EditorDataModel>? = null,
    val errorMessage: String? = null,
) : DtkBaseState {

    fun loadingState(): EditorViewState {
        return copy(
            isIdle = false,
            isLoadingState = true
        )
    }

    /**
     * Leaves model untouched, so a list from an earlier success stays beside the new error
     * message.
     */
    fun errorState(message: String): EditorViewState {
        return copy(
            isIdle = false,
            isLoadingState = false,
            errorMessage = message
        )
    }

    /**
     * errorMessage is not reset here, so a message from an earlier error stays set after a
     * success.
     */
    fun successState(model: List<EditorDataModel>): EditorViewState {
        return copy(
            isIdle = false,
            isLoadingState = false,
            model = model
        )
    }

}
