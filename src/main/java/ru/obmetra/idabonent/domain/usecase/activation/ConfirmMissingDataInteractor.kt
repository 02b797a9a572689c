/*
 * Checks that the list of missing field values is not empty, then submits it through the card
 * repository and returns the repository's activation results.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmMissingDataUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

@FlowPreview
class ConfirmMissingDataInteractor(
    private val cardRepository: CardRepository
) : ConfirmMissingDataUseCase {

    /**
     * flowOf emits the list once, so the check runs only when the flow is collected; an empty list
     * throws NullOrEmptyValueException and sendMissingData is never called.
     */
    override fun execute(param: List<FieldOutModel>): Flow<ActivationModel> = flowOf(param)
        .onEach { if (it.isEmpty()) throw NullOrEmptyValueException() }
        .flatMapConcat(cardRepository::sendMissingData)
}
