/*
 * Output-only contract producing a Flow of FeatureStateModel via BaseUseCaseOutput.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.common.FeatureStateModel

interface GetStateFeatureUseCase : BaseUseCaseOutput<Flow<FeatureStateModel>>
