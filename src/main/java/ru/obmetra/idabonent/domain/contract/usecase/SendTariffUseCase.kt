/*
 * Takes a GetActivationWithTariffParam and returns a Flow of ActivationModel, the result type
 * shared with GetTariffInfoUseCase.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetActivationWithTariffParam

interface SendTariffUseCase : BaseUseCaseAll<GetActivationWithTariffParam, Flow<ActivationModel>>
