/*
 * Sends the seller's signature file to the card repository and returns the repository's flow. It
 * fails early when no file is given and deletes the local file once the flow ends. The flow is
 * cold, so neither the check nor the upload happens until it is collected.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSellerSignatureUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSellerSignatureParam

@FlowPreview
class ConfirmSellerSignatureInteractor(private val repository: CardRepository) : ConfirmSellerSignatureUseCase {
    override fun execute(param: ConfirmSellerSignatureParam): Flow<Any> {
        // The null check runs inside the flow, so a missing file reaches the collector as a
        // NullOrEmptyValueException. onCompletion deletes the file after success, failure or
        // cancellation, so a retry needs a fresh file.
        return flowOf(param.signatureFile)
            .onEach { if (it == null) throw NullOrEmptyValueException() }
            .flatMapConcat { repository.sendSellerSignature(it) }
            .onCompletion { param.signatureFile?.delete() }
    }
}
