/*
 * Output-only contract producing a Flow of ActivationModel, the same result type
 * GetTariffInfoUseCase declares.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

interface GetStateAuthUserUseCase : BaseUseCaseOutput<Flow<ActivationModel>>
