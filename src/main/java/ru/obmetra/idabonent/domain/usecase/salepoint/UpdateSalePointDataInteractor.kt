/*
 * Updates a sale point in two repository calls keyed by the same idPoint: the schedule first, then
 * the state. The returned flow emits only what the state update yields.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.contract.usecase.UpdateSalePointDataUseCase
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.UpdateSalePointDataParam

@FlowPreview
class UpdateSalePointDataInteractor(
    private val repository: SalePointRepository,
) : UpdateSalePointDataUseCase {

    override fun execute(param: UpdateSalePointDataParam): Flow<SalePointModel> {
        return repository.updateSalePointSchedule(param.idPoint, param.schedule)
            .flatMapConcat {
                repository.updateSalePointState(param.idPoint, param.idState)
            }
    }
}
