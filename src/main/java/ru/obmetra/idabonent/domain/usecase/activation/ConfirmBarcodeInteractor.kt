/*
 * Sends a scanned barcode id, a photo file and coordinates to the card repository, and wraps each
 * result as an Activation. An empty id fails the flow with NullOrEmptyValueException before any
 * request is made. The photo file is deleted however the flow ends, including after that failure.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmBarcodeUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmBarcodeParam

@FlowPreview
class ConfirmBarcodeInteractor constructor(
    private val repository: CardRepository
) : ConfirmBarcodeUseCase {
    override fun execute(param: ConfirmBarcodeParam): Flow<ActivationOrRepresenterModel> {
        val photoFile = param.file
        // Starting from flowOf means the check throws inside the flow, so collectors see it as a
        // flow error rather than a throw from execute.
        return flowOf(param)
            .onEach { if (it.idBarcode.isEmpty()) throw NullOrEmptyValueException() }
            .flatMapConcat { activationBarcode ->
                repository.sendBarcode(
                    activationBarcode.idBarcode,
                    photoFile,
                    activationBarcode.latitude,
                    activationBarcode.longitude
                ).map(ActivationOrRepresenterModel::Activation)
            }
            // The photo is removed once the flow finishes, whether it succeeded or not
            .onCompletion { photoFile.delete() }
    }
}
