/*
 * Narrows BaseUseCaseOutput so the parameterless execute returns a Flow of a single
 * FinishingTextModel.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.common.FinishingTextModel

interface GetFinishingTextUseCase: BaseUseCaseOutput<Flow<FinishingTextModel>>
