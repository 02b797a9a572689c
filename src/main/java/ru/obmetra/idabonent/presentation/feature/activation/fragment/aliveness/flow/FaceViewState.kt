/*
 * Holds the state of the face upload step as an immutable value. isAwaitingUploadFaceState is
 * raised while an upload runs and lowered by either success or the error case. model is filled
 * only by a representer success and, like the other fields, stays set once written.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.user.RepresenterModel

data class FaceViewState(
    val isIdle: Boolean = false,
    val isAwaitingUploadFaceState: Boolean = false,
    val model: RepresenterModel? = null,
    val errorMessage: String? = null
) : DtkBaseState {

    fun awaitingUploadFaceState(): FaceViewState {

        // This is the only method that sets errorMessage to null, so a new upload attempt hides
        // the previous error.
        return this
            .copy(
                isIdle = false,
                isAwaitingUploadFaceState = true,
                errorMessage = null
            )
    }

    /**
     * Leaves model and errorMessage as they were.
     */
    fun successForActivationState(): FaceViewState {

        return this
            .copy(
                isIdle = false,
                isAwaitingUploadFaceState = false
            )
    }

    fun successForRepresenterState(
        model: RepresenterModel
    ): FaceViewState {

        return this.copy(
            isIdle = false,
            isAwaitingUploadFaceState = false,
            model = model
        )
    }

    /**
     * Keeps any model from an earlier representer success.
     */
    fun errorConfirmationFaceState(
        errorMessage: String
    ): FaceViewState {

        return this.copy(
            isIdle = false,
            isAwaitingUploadFaceState = false,
            errorMessage = errorMessage
        )
    }
}
