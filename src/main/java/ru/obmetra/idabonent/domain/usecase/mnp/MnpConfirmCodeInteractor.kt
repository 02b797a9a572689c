/*
 * Checks that both the confirmation code and the phone are non-empty, then asks the MNP repository
 * to confirm them. It emits whatever model the repository's flow produces.
 */
package ru.obmetra.idabonent.domain.usecase.mnp

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.domain.contract.repository.MnpRepository
import ru.obmetra.idabonent.domain.contract.usecase.MnpConfirmCodeUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.model.mnp.MnpModel
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmCodeParam

@FlowPreview
class MnpConfirmCodeInteractor(
    private val repository: MnpRepository,
) : MnpConfirmCodeUseCase {

    override fun execute(param: MnpConfirmCodeParam): Flow<MnpModel> = flowOf(param)
        .onEach { if (it.code.isEmpty() || it.phone.isEmpty()) throw NullOrEmptyValueException() }
        .flatMapConcat { repository.requestConfirmCode(it.code, it.phone) }
}
