/*
 * Passes a country and operator selection to the card repository's sendOperator and returns the
 * resulting ActivationModel flow as it is.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectOperatorUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSelectOperatorParam

class ConfirmSelectOperatorInteractor(val repository: CardRepository) : ConfirmSelectOperatorUseCase {

    /**
     * sendOperator runs when execute is called, unlike the flowOf-based interactors, and its flow
     * is handed back without checks.
     */
    override fun execute(param: ConfirmSelectOperatorParam): Flow<ActivationModel> =
        repository.sendOperator(param.idCountry, param.idOperator)

}
