/*
 * Immutable screen state for document processing. Each transition returns a copy and never mutates
 * this instance. Every method passes all six fields to copy, and only the fields it means to
 * change differ from the current values.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.document.RecognizedDocumentModel

data class ProcessDataDocumentViewState(
    val isIdle: Boolean = false,
    val pattern: String? = null,
    val isSuccessSide: Boolean = false,
    val isSuccessProcess: Boolean = false,
    val isError: Boolean = false,
    val recognized: RecognizedDocumentModel? = null
) : DtkBaseState {

    /**
     * Sets only isIdle to true. The pattern, the flags and recognized stay as they were.
     */
    fun clearLocalDataState(): ProcessDataDocumentViewState =
        copy(
            isIdle = true,
            pattern = pattern,
            isSuccessSide = isSuccessSide,
            isSuccessProcess = isSuccessProcess,
            isError = isError,
            recognized = recognized
        )

    /**
     * Replaces pattern and clears isIdle. For example, a state with isError true keeps isError
     * true after this.
     */
    fun updatePatternState(pattern: String): ProcessDataDocumentViewState =
        copy(
            isIdle = false,
            pattern = pattern,
            isSuccessSide = isSuccessSide,
            isSuccessProcess = isSuccessProcess,
            isError = isError,
            recognized = recognized
        )

    /**
     * Sets isSuccessSide and replaces recognized. No method here ever sets isSuccessSide,
     * isSuccessProcess or isError back to false; only a new instance starts them at false.
     */
    fun successSideState(recognized: RecognizedDocumentModel): ProcessDataDocumentViewState =
        copy(
            isIdle = false,
            pattern = pattern,
            isSuccessSide = true,
            isSuccessProcess = isSuccessProcess,
            isError = isError,
            recognized = recognized
        )

    /**
     * Like successSideState, but sets isSuccessProcess instead.
     */
    fun successProcessState(recognized: RecognizedDocumentModel): ProcessDataDocumentViewState =
        copy(
            isIdle = false,
            pattern = pattern,
            isSuccessSide = isSuccessSide,
            isSuccessProcess = true,
            isError = isError,
            recognized = recognized
        )

    /**
     * Leaves recognized intact, so a model from an earlier success is still present alongside
     * isError.
     */
    fun errorState(): ProcessDataDocumentViewState =
        copy(
            isIdle = false,
            pattern = pattern,
            isSuccessSide = isSuccessSide,
            isSuccessProcess = isSuccessProcess,
            isError = true,
            recognized = recognized
        )

    /**
     * Produces the same fields as clearLocalDataState.
     */
    fun completedStepState(): ProcessDataDocumentViewState =
        copy(
            isIdle = true,
            pattern = pattern,
            isSuccessSide = isSuccessSide,
            isSuccessProcess = isSuccessProcess,
            isError = isError,
            recognized = recognized
        )
}
