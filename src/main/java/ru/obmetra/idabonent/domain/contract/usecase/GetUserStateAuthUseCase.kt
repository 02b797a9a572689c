/*
 * Output-only contract whose Flow carries a nullable FeatureModel.RepresenterFeatureModel, so
 * collectors must handle null.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.common.FeatureModel

interface GetUserStateAuthUseCase : BaseUseCaseOutput<Flow<FeatureModel.RepresenterFeatureModel?>>
