/*
 * Checks an auth code and sends it to the card repository, returning the activation models that
 * the repository emits.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeSberAuthUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeSberAuthParam

@FlowPreview
class ConfirmCodeSberAuthInteractor constructor(
    private val repository: CardRepository
) : ConfirmCodeSberAuthUseCase {
    override fun execute(param: ConfirmCodeSberAuthParam): Flow<ActivationModel> {
        // The code is wrapped in flowOf, so an empty value fails the flow with
        // NullOrEmptyValueException on collection, before sendSberAuthCode is called.
        return param.code.run {
            flowOf(this)
                .onEach { if (it.isEmpty()) throw NullOrEmptyValueException() }
                .flatMapConcat { repository.sendSberAuthCode(it) }
        }
    }
}
