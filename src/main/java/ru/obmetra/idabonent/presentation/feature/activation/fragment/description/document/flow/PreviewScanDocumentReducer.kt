/*
 * Folds each change into the view state by calling the matching copy method on it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.flow

class PreviewScanDocumentReducer : (PreviewScanDocumentViewState, PreviewScanDocumentChange) -> PreviewScanDocumentViewState {
    /**
     * The when covers every case of the sealed change type, so a new change will not compile until
     * it is handled here.
     */
    override fun invoke(state: PreviewScanDocumentViewState, change: PreviewScanDocumentChange): PreviewScanDocumentViewState =
        when (change) {
            is PreviewScanDocumentChange.ErrorChange -> state.errorState(change.message)
            is PreviewScanDocumentChange.CompletedStepChange -> state.completedStepState()
            is PreviewScanDocumentChange.LoadingChange -> state.loadingState()
        }
}
