/*
 * Checks SIMs for a sale point by forwarding the point id, a single ICC id and a from/to ICC id
 * pair to fetchCheckSim, returning its flow of barcode models unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetSalePointSimUseCase
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam

class GetSalePointSimInteractor(
    private val repository: SalePointRepository,
) : GetSalePointSimUseCase {
    /**
     * No validation happens here; which of the ICC id values are used is decided by the
     * repository.
     */
    override fun execute(param: GetSalePointSimParam): Flow<List<SalePointBarcodeModel>> {
        return repository.fetchCheckSim(
            idPoint = param.idPoint,
            iccId = param.iccId,
            fromIccId = param.fromIccId,
            toIccId = param.toIccId,
        )
    }
}
