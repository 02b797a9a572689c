/*
 * Turns the feature-state flow into a representer model: each state may rebuild the model held in
 * representerModel, and every representer fetch result is then replaced by that held model.
 */
package ru.obmetra.idabonent.domain.usecase.user

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetUserStateAuthUseCase
import ru.obmetra.idabonent.domain.model.common.FeatureModel
import ru.obmetra.idabonent.domain.model.common.FeatureStateModel

@FlowPreview
class GetRepresenterStateAuthInteractor(
    private val commonRepository: CommonRepository,
    private val userRepository: UserRepository
) : GetUserStateAuthUseCase {

    private var representerModel: FeatureModel.RepresenterFeatureModel? = null

    override fun execute(): Flow<FeatureModel.RepresenterFeatureModel?> {
        // Cleared on each call so a model from an earlier run is not emitted while the sale-point
        // flag stays off.
        representerModel = null
        return commonRepository
            .fetchStateFeature()
            .onEach { parseStateFeatureRepresenterModel(it) }
            .flatMapConcat { userRepository.fetchNullableRepresenter().catch { representerModel?.isAuthorize = false; emit(null) } }
            .map { representerModel }
    }

    private fun parseStateFeatureRepresenterModel(model: FeatureStateModel) {
        if (model.isEnabledSalePoint) {
            representerModel = FeatureModel.RepresenterFeatureModel(
                isAuthorize = true
            )
        }
    }

}
