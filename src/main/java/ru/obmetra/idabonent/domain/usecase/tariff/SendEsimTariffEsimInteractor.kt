/*
 * Submits the chosen region and tariff ids for an eSIM and returns the repository's activation
 * flow.
 */
package ru.obmetra.idabonent.domain.usecase.tariff

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.SendTariffUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetActivationWithTariffParam

class SendEsimTariffEsimInteractor(
    private val repository: CardRepository,
) : SendTariffUseCase {

    override fun execute(param: GetActivationWithTariffParam): Flow<ActivationModel> {
        // Both ids go straight through by name, so unlike the tariff list lookup a zero region id
        // is not turned into null.
        return repository.sendEsimTariff(
            idRegion = param.idRegion,
            idTariff = param.idTariff
        )
    }

}
