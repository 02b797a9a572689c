/*
 * A sealed set of changes, each of which the reducer maps onto one view-state copy.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.flow

sealed class PreviewScanDocumentChange {

    object LoadingChange : PreviewScanDocumentChange()
    object CompletedStepChange : PreviewScanDocumentChange()
    data class ErrorChange(val message: String) : PreviewScanDocumentChange()
}
