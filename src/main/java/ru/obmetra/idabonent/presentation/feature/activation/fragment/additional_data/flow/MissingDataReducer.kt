/*
 * Folds each change into a new view state through the state's copy-based transitions, never
 * mutating the input; the exhaustive when over the sealed class forces a branch for any new change
 * type.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.flow

/**
 * Редьюсер
 */
class MissingDataReducer : (MissingDataViewState, MissingDataChange) -> MissingDataViewState {

    override fun invoke(state: MissingDataViewState, change: MissingDataChange) = when (change) {
        is MissingDataChange.LoadingChange -> {
            state.loadingOfferState()
        }

        is MissingDataChange.ValidateContactChange -> {
            state.validateOfferState(isValidate = true)
        }

        is MissingDataChange.NonValidateContactChange -> {
            state.validateOfferState(isValidate = false)
        }

        is MissingDataChange.SuccessGetFieldsStepChange -> {
            state.listFieldsState(missingFields = change.data)
        }

        is MissingDataChange.SuccessConfirmChange -> {
            state.successConfirmState()
        }

        is MissingDataChange.ErrorChange -> {
            // errorState also resets both loading flags, so neither loading state outlasts a
            // failure.
            state.errorState(message = change.message)
        }
    }
}
