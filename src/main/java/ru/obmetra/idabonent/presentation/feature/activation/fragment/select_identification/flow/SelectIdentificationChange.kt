/*
 * Partial results that the flows emit and SelectIdentificationReducer folds into view state, with
 * one state method per subtype.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow

sealed class SelectIdentificationChange {

    object LoadingChange : SelectIdentificationChange()

    object EmptyCodeSberAuthChange : SelectIdentificationChange()

    /**
     * Four availability flags and two auth links, all passed by position to changeButtonsState in
     * the reducer.
     */
    data class SuccessStateButtonsChange(
        val scanDocumentAvailable: Boolean,
        val sberAvailable: Boolean,
        val mobileAvailable: Boolean,
        val gosuslugiAvailable: Boolean,
        val mobileIdAuthLink: String,
        val gosuslugiAuthLink: String
    ) : SelectIdentificationChange()

    object CompletedStepChange : SelectIdentificationChange()

    data class ErrorChange(val message: String) : SelectIdentificationChange()
}
