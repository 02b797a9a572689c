/*
 * Results that the reducer turns into view state: loading, success and error for the content, and
 * loading, empty, success and error for sending the signature.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow

sealed class ConfirmSignatureChange {
    object LoadingContentChange : ConfirmSignatureChange()

    data class SuccessContentChange(
        val description: String,
        val agreement: String,
    ) : ConfirmSignatureChange()

    data class ErrorContentChange(
        val message: String,
    ) : ConfirmSignatureChange()

    object LoadingSignatureChange : ConfirmSignatureChange()

    /**
     * The state helper only ever sets the empty flag to true; no change in this set clears it.
     */
    object EmptySignatureChange : ConfirmSignatureChange()

    object SuccessSignatureChange : ConfirmSignatureChange()

    data class ErrorSignatureChange(
        val message: String,
    ) : ConfirmSignatureChange()
}
