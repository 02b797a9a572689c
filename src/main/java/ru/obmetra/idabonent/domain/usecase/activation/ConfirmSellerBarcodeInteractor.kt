/*
 * Confirms a scanned barcode. It first sends the barcode to the card repository as an ICCID, along
 * with the file and coordinates. If that call fails with SIM_NOT_FOUND_CODE, it looks the barcode
 * up as a seller instead. A card result comes out as Activation and a seller result as
 * Representer. The card error is kept in a local variable, so a later SELLER_NOT_FOUND_CODE
 * failure rethrows that card error.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmBarcodeUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmBarcodeParam

@FlowPreview
class ConfirmSellerBarcodeInteractor(
    private val sellerRepository: UserRepository,
    private val cardRepository: CardRepository,
) : ConfirmBarcodeUseCase {

    override fun execute(param: ConfirmBarcodeParam): Flow<ActivationOrRepresenterModel> {
        val file = param.file
        // Written in the card catch just before the empty marker is emitted, and read in the
        // seller catch that the marker leads to.
        var simNotFoundException: ResponseException? = null
        // An empty idBarcode fails the flow with NullOrEmptyValueException before any repository
        // call is made.
        return flowOf(param)
            .onEach { if (it.idBarcode.isEmpty()) throw NullOrEmptyValueException() }
            .flatMapConcat {
                cardRepository.sendBarcode(
                    iccId = it.idBarcode,
                    file = file,
                    latitude = it.latitude,
                    longitude = it.longitude,
                )
                    .map { activation -> ActivationOrRepresenterModel.Activation(model = activation) }
                    .catch { e ->
                        when (e) {
                            is ResponseException -> {
                                // Any other code is rethrown as a new ResponseException built from
                                // the same model.
                                if (e.model.code != SIM_NOT_FOUND_CODE) throw ResponseException(e.model)
                                else {
                                    // Remember the error and try the barcode as a seller's one
                                    simNotFoundException = e
                                    // An Activation with no model is a marker that sends the flow
                                    // to the seller lookup below.
                                    emit(ActivationOrRepresenterModel.Activation())
                                }
                            }
                            else -> throw e
                        }
                    }
                    .flatMapConcat { activation ->
                        when (activation.model) {
                            // Uses param.idBarcode, the same value sent as iccId above, because
                            // flowOf emits only param.
                            null -> sellerRepository.fetchUser(param.idBarcode).map { seller ->
                                ActivationOrRepresenterModel.Representer(model = seller)
                            }.catch { e ->
                                when (e) {
                                    is ResponseException -> {
                                        // Neither a SIM nor a seller: report the original SIM error
                                        if (e.model.code == SELLER_NOT_FOUND_CODE) throw simNotFoundException as Throwable
                                        else throw e
                                    }
                                    else -> throw e
                                }
                            }
                            else -> flowOf(activation)
                        }
                    }
            }
    }

    /**
     * Codes compared against ResponseException.model.code.
     */
    private companion object {
        private const val SELLER_NOT_FOUND_CODE = 914

        private const val SIM_NOT_FOUND_CODE = 832
    }
}
