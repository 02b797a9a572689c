/*
 * Narrows BaseUseCaseOutput so execute returns a Flow of single HistoryModel values, not lists.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.common.HistoryModel

interface GetLastActivationStatusUseCase: BaseUseCaseOutput<Flow<HistoryModel>>
