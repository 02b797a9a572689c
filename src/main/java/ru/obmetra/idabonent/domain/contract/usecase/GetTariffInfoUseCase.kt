/*
 * Output-only contract yielding a Flow of ActivationModel, matching the result type of
 * GetStateAuthUserUseCase.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

interface GetTariffInfoUseCase : BaseUseCaseOutput<Flow<ActivationModel>>
