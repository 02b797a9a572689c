/*
 * Changes that ProcessDataDocumentReducer maps one-to-one onto ProcessDataDocumentViewState
 * transition methods.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.flow

import ru.obmetra.idabonent.domain.model.document.RecognizedDocumentModel

sealed class ProcessDataDocumentChange {

    object ClearLocalDataChange : ProcessDataDocumentChange()

    data class UpdatePatternChange(val pattern: String) : ProcessDataDocumentChange()
    /**
     * SuccessSideChange and SuccessProcessChange carry the same model type but set different flags
     * in the state.
     */
    data class SuccessSideChange(val recognized: RecognizedDocumentModel) : ProcessDataDocumentChange()
    data class SuccessProcessChange(val recognized: RecognizedDocumentModel) : ProcessDataDocumentChange()

    object ErrorChange : ProcessDataDocumentChange()
    object CompletedStepChange : ProcessDataDocumentChange()
}
