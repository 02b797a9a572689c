/*
 * Sends a region and tariff selection to the card repository's sendTariff inside a single-item
 * flow, rejecting the request when neither identifier is present.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectTariffUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSelectTariffParam

@FlowPreview
class ConfirmSelectTariffInteractor(val repository: CardRepository) : ConfirmSelectTariffUseCase {

    override fun execute(param: ConfirmSelectTariffParam): Flow<ActivationModel> =
        flowOf(param)
            .onEach {
                // At least one id is required: idRegion = 5 with idTariff = null passes and calls
                // sendTariff(5, null), while both null throws NullOrEmptyValueException when
                // collected.
                require(it.idTariff != null || it.idRegion != null) {
                    throw NullOrEmptyValueException()
                }
            }
            .flatMapConcat { repository.sendTariff(it.idRegion, it.idTariff) }

}
