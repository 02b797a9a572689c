/*
 * Lists the state changes the screen's logic can emit, each carrying only the data needed to
 * update the view state. The reducer maps each variant to one state transition.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.document.RecognizedDocumentModel

sealed class ConfirmDataDocumentChange {

    object LoadingChange : ConfirmDataDocumentChange()

    data class AuthorizedUserChange(
        val model: ActivationModel,
    ) : ConfirmDataDocumentChange()
    object UnauthorizedUserChange :
        ConfirmDataDocumentChange()

    /**
     * The model is nullable, so a load may arrive without recognized data; isEnabledEditing is
     * passed to the state along with it.
     */
    data class LoadDataDocumentChange(
        val model: RecognizedDocumentModel?,
        val isEnabledEditing: Boolean,
    ) : ConfirmDataDocumentChange()

    object NonValidateDataDocumentChange :
        ConfirmDataDocumentChange()

    data class ContractDeclineReasonChange(
        val cause: String,
    ) : ConfirmDataDocumentChange()

    object CompleteStepChange :
        ConfirmDataDocumentChange()

    /**
     * The two error variants stay separate so that the reducer can send them to errorState or
     * finalErrorState.
     */
    data class ErrorChange(
        val message: String,
    ) : ConfirmDataDocumentChange()
    data class FinalErrorChange(
        val message: String,
    ) : ConfirmDataDocumentChange()
}
