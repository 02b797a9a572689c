/*
 * Lists the outcomes of a face upload that FaceReducer turns into FaceViewState; only
 * SuccessForRepresenterChange and ErrorChange carry data into the state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.flow

import ru.obmetra.idabonent.domain.model.user.RepresenterModel

sealed class FaceChange {

    object AwaitUploadFaceChange : FaceChange()

    object SuccessForActivationChange: FaceChange()

    /**
     * This is not a data class, so two instances holding equal models are not equal to each other.
     */
    class SuccessForRepresenterChange(
        val model: RepresenterModel
    ) : FaceChange()

    data class ErrorChange(
        val errorMessage: String
    ) : FaceChange()
}
