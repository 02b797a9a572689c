/*
 * Uploads ICC ids to one sale point by forwarding idPoint and iccIds to uploadSim and returning
 * its Flow<Any> unchanged; no empty or duplicate checks happen here.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.contract.usecase.UploadSalePointSimUseCase
import ru.obmetra.idabonent.domain.usecase.salepoint.param.UploadSalePointSimParam

class UploadSalePointSimInteractor(
    private val repository: SalePointRepository,
) : UploadSalePointSimUseCase {
    override fun execute(param: UploadSalePointSimParam): Flow<Any> {
        return repository.uploadSim(
            idPoint = param.idPoint,
            iccIds = param.iccIds,
        )
    }
}
