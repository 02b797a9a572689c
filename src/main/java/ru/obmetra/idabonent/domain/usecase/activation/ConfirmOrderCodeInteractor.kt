/*
 * Checks that the code in a ConfirmCodeParam is not empty, then sends it as an order code through
 * the card repository.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeParam

@FlowPreview
class ConfirmOrderCodeInteractor(
    private val repository: CardRepository
) : ConfirmCodeUseCase {

    /**
     * Only param.code enters the flow; when collected, an empty code throws
     * NullOrEmptyValueException before sendOrderCode runs, otherwise the repository's flow is
     * passed on unchanged.
     */
    override fun execute(param: ConfirmCodeParam): Flow<ActivationModel> = flowOf(param.code)
        .onEach { if (it.isEmpty()) throw NullOrEmptyValueException() }
        .flatMapConcat(repository::sendOrderCode)
}
