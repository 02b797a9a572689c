/*
 * Checks that the phone is non-empty, then delegates phone confirmation to the MNP repository and
 * passes its untyped result through.
 */
package ru.obmetra.idabonent.domain.usecase.mnp

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.domain.contract.repository.MnpRepository
import ru.obmetra.idabonent.domain.contract.usecase.MnpConfirmPhoneUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmPhoneParam

@FlowPreview
class MnpConfirmPhoneInteractor(
    private val repository: MnpRepository,
) : MnpConfirmPhoneUseCase {

    override fun execute(param: MnpConfirmPhoneParam): Flow<Any> = flowOf(param.phone)
        .onEach { if (it.isEmpty()) throw NullOrEmptyValueException() }
        .flatMapConcat { repository.requestConfirmPhone(it) }
}
