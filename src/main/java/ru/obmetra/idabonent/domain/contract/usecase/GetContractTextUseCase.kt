/*
 * Narrows BaseUseCaseOutput so the parameterless execute returns a Flow of DocumentTextModel
 * lists.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel

interface GetContractTextUseCase: BaseUseCaseOutput<Flow<List<DocumentTextModel>>>
