/*
 * Sends the face photo from the parameter through the card repository and wraps each emitted
 * result as ActivationOrRepresenterModel.Activation.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmFaceUseCase
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmFaceParam

class ConfirmFaceActivationInteractor(
    private val repository: CardRepository
) : ConfirmFaceUseCase {

    /**
     * The file is taken once through let, so the same reference is both uploaded and deleted;
     * deletion happens only if the flow is collected.
     */
    override fun execute(param: ConfirmFaceParam): Flow<ActivationOrRepresenterModel> =
        param.faceFile.let { file ->
            repository.sendBestPhoto(file)
                .map(ActivationOrRepresenterModel::Activation)
                // The photo file is removed once sending ends, successfully or not
                .onCompletion { file.delete() }
        }
}
