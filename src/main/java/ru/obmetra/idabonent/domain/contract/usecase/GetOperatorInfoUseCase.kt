/*
 * Narrows BaseUseCaseOutput so the parameterless execute returns a Flow of ActivationModel, like
 * GetActivationUseCase.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

interface GetOperatorInfoUseCase: BaseUseCaseOutput<Flow<ActivationModel>>
