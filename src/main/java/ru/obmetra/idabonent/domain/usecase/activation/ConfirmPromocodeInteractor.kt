/*
 * Checks a promocode and sends it through the card repository, returning that call's flow as
 * Flow<Any>; nothing is checked or sent until the flow is collected.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPromocodeUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmPromocodeParam

@FlowPreview
class ConfirmPromocodeInteractor(val repository: CardRepository) : ConfirmPromocodeUseCase {

    override fun execute(param: ConfirmPromocodeParam): Flow<Any> =
        flowOf(param.code)
            .onEach { require(it.isNotEmpty()) { throw NullOrEmptyValueException() } }
            .flatMapConcat { repository.sendPromocode(it) }

}
