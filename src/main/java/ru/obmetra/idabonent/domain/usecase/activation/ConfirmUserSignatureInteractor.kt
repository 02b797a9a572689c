/*
 * Sends the user's signature file and options to the card repository. It deletes the local file
 * when the resulting flow finishes, whether it succeeds, fails or is cancelled.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmUserSignatureParam

@FlowPreview
class ConfirmUserSignatureInteractor(private val repository: CardRepository) : ConfirmUserSignatureUseCase {
    override fun execute(param: ConfirmUserSignatureParam): Flow<ActivationModel> {
        // The file is not checked for null here, and both Disable interactors pass null. The safe
        // call on deletion then does nothing.
        return repository.sendSignature(param.signatureFile, param.options)
            .onCompletion { param.signatureFile?.delete() }
    }
}
