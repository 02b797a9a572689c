/*
 * Output-only contract returning a Flow of StateActivationModel through BaseUseCaseOutput.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.StateActivationModel

interface GetStateActivationUseCase : BaseUseCaseOutput<Flow<StateActivationModel>>
