/*
 * Exposes the common repository's feature state flow as a use case, passing it through unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetStateFeatureUseCase
import ru.obmetra.idabonent.domain.model.common.FeatureStateModel

class GetStateFeatureInteractor(
    private val repository: CommonRepository
) : GetStateFeatureUseCase {

    /**
     * No parameters are needed, so the result depends only on what the repository emits.
     */
    override fun execute(): Flow<FeatureStateModel> = repository.fetchStateFeature()

}
