/*
 * Creates a sale point by passing the param's phone, code, email, title, owner name, address,
 * photo file and schedule to the repository as named arguments and returning its flow unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.contract.usecase.CreateSalePointUseCase
import ru.obmetra.idabonent.domain.usecase.salepoint.param.AddingSalePointParam

class CreateSalePointInteractor(
    private val repository: SalePointRepository,
) : CreateSalePointUseCase {
    /**
     * Flow<Any> gives collectors no typed result, so they can rely only on completion or an error.
     */
    override fun execute(param: AddingSalePointParam): Flow<Any> {
        return repository.createSalePoint(
            phone = param.phone,
            code = param.code,
            email = param.email,
            title = param.title,
            ownerName = param.ownerName,
            address = param.address,
            photoFile = param.photoFile,
            schedule = param.schedule,
        )
    }
}
