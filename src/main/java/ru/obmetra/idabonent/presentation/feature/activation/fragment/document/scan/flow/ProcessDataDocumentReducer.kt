package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.flow

class ProcessDataDocumentReducer :
        (ProcessDataDocumentViewState, ProcessDataDocumentChange) -> ProcessDataDocumentViewState {

    override fun invoke(
        state: ProcessDataDocumentViewState,
        change: ProcessDataDocumentChange
    ): ProcessDataDocumentViewState {
        // The when is an expression over a sealed class, so it must be exhaustive. Adding a change
        // subtype without a branch here fails to compile. Each branch delegates to the state
        // method of the matching name, so the transition logic lives in
        // ProcessDataDocumentViewState.
        return when (change) {
            is ProcessDataDocumentChange.ClearLocalDataChange -> state.clearLocalDataState()

            is ProcessDataDocumentChange.UpdatePatternChange -> state.updatePatternState(change.pattern)
            is ProcessDataDocumentChange.SuccessSideChange -> state.successSideState(change.recognized)
            is ProcessDataDocumentChange.SuccessProcessChange -> state.successProcessState(change.recognized)

            is ProcessDataDocumentChange.ErrorChange -> state.errorState()
            is ProcessDataDocumentChange.CompletedStepChange -> state.completedStepState()
        }
    }
}
