/*
 * Checks that the transfer date is non-empty, then hands it to the MNP repository's transfer-date
 * request and passes that flow's result through.
 */
package ru.obmetra.idabonent.domain.usecase.mnp

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.domain.contract.repository.MnpRepository
import ru.obmetra.idabonent.domain.contract.usecase.MnpTransferDateUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpTransferDateParam

@FlowPreview
class MnpTransferDateInteractor(
    private val repository: MnpRepository,
) : MnpTransferDateUseCase {

    /**
     * flowOf emits the date once, so flatMapConcat makes exactly one repository call. An empty
     * date throws instead, and no call is made.
     */
    override fun execute(param: MnpTransferDateParam): Flow<Any> = flowOf(param.date)
        .onEach { if (it.isEmpty()) throw NullOrEmptyValueException() }
        .flatMapConcat { repository.requestTransferDate(it) }
}
