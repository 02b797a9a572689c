/*
 * Fulfils the tariff-sending use case for a SIM by returning the repository's flow of activation
 * data with the current tariff.
 */
package ru.obmetra.idabonent.domain.usecase.tariff

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.SendTariffUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetActivationWithTariffParam

class SendEsimTariffSimInteractor(
    private val repository: CardRepository
) : SendTariffUseCase {

    override fun execute(param: GetActivationWithTariffParam): Flow<ActivationModel> {
        // The call is identical to the one in the plain tariff info interactor.
        return repository.fetchActivationWithCurrentTariff()
    }

}
