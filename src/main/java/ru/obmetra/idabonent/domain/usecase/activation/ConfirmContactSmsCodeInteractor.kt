/*
 * Checks an SMS code and, if it is not empty, submits it through the card repository, returning
 * the activation flow that results.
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
class ConfirmContactSmsCodeInteractor(
    private val repository: CardRepository
) : ConfirmCodeUseCase {

    override fun execute(param: ConfirmCodeParam): Flow<ActivationModel> {
        // The check runs in onEach of a one-item flow, so it is lazy. An empty code throws
        // NullOrEmptyValueException only on collection, and the repository is then never called.
        return flowOf(param.code)
            .onEach { if (it.isEmpty()) throw NullOrEmptyValueException() }
            .flatMapConcat { repository.sendContactSmsCode(it) }
    }
}
