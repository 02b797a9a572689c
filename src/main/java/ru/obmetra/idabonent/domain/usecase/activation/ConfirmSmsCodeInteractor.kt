/*
 * Passes a confirmation code to the card repository's sendSmsCode and emits the ActivationModel
 * that comes back.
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
class ConfirmSmsCodeInteractor(private val repository: CardRepository) : ConfirmCodeUseCase {
    override fun execute(param: ConfirmCodeParam): Flow<ActivationModel> {
        // The code is wrapped in a one-element flow, so an empty value throws
        // NullOrEmptyValueException on collection, before sendSmsCode is called. Only emptiness is
        // checked here; nothing trims the value or checks its format.
        return flowOf(param.code)
            .onEach { if (it.isEmpty()) throw NullOrEmptyValueException() }
            .flatMapConcat { repository.sendSmsCode(it) }
    }
}
