/*
 * Narrows BaseUseCaseOutput so the parameterless execute returns a Flow of ActivationModel.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

interface GetActivationUseCase: BaseUseCaseOutput<Flow<ActivationModel>>
