/*
 * Lists the outcomes the reducer turns into view state: loading, step completed, step not
 * completed, or an error with its text.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.flow

sealed class GosKeySignatureChange {
    object LoadingChange : GosKeySignatureChange()
    object CompleteStepChange : GosKeySignatureChange()
    object DontCompleteStepChange : GosKeySignatureChange()
    data class ErrorChange(val message: String) : GosKeySignatureChange()
}
