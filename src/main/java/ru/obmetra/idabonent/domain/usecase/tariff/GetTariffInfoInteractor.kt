/*
 * Provides activation data with its current tariff as a use case, returning the repository's flow
 * directly with no mapping or filtering.
 */
package ru.obmetra.idabonent.domain.usecase.tariff

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetTariffInfoUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class GetTariffInfoInteractor(
    private val repository: CardRepository,
): GetTariffInfoUseCase {
    
    override fun execute(): Flow<ActivationModel> {
        // This is the same repository call that the SIM tariff-sending interactor returns.
        return repository.fetchActivationWithCurrentTariff()
    }
}
