/*
 * Builds one activation-state snapshot from the feature flags, an optional representer, and
 * optional card and service activations, and emits it as a flow. The stages are chained with zip,
 * so each pairs the n-th result of the previous stage with the n-th value of the next source. The
 * mutable feature fields are shared state: the first stage creates them, the two activation stages
 * attach models to them, and the final map reads them. That order is required, because an
 * activation only lands on a feature model that the first stage has already created.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.zip
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetStateActivationUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.StateActivationModel
import ru.obmetra.idabonent.domain.model.activation.card.CardStateModel
import ru.obmetra.idabonent.domain.model.activation.service.ServiceStateModel
import ru.obmetra.idabonent.domain.model.common.FeatureModel
import ru.obmetra.idabonent.domain.model.common.FeatureStateModel
import ru.obmetra.idabonent.domain.model.common.ServiceTypeModel
import ru.obmetra.idabonent.domain.model.user.RepresenterModel

@FlowPreview
class GetStateActivationInteractor(
    private val cardRepository: CardRepository,
    private val serviceRepository: CardRepository,
    private val commonRepository: CommonRepository,
    private val userRepository: UserRepository
) : GetStateActivationUseCase {

    /**
     * A null field means the feature is not offered; a non-null field may also carry an attached
     * activation model.
     */
    private var simModel: FeatureModel.SimFeatureModel? = null
    private var simSellerModel: FeatureModel.SimSellerFeatureModel? = null
    private var eSimModel: FeatureModel.EsimFeatureModel? = null
    private var keyModel: FeatureModel.KeyFeatureModel? = null
    private var networkModel: FeatureModel.NetworkFeatureModel? = null
    private var identModel: FeatureModel.IdentFeatureModel? = null
    private var linkPaymentModel: FeatureModel.PaymentLinkFeatureModel? = null
    private var salePointModel: FeatureModel.SalePointFeatureModel? = null

    // The ordering feature is never offered here
    private val orderingModel: FeatureModel.OrderingFeatureModel?
        get() = null

    override fun execute(): Flow<StateActivationModel> {
        // The reset happens when execute is called, not when the returned flow is collected, so a
        // second call clears the results of an earlier one.
        simModel = null
        simSellerModel = null
        eSimModel = null
        keyModel = null
        networkModel = null
        identModel = null
        linkPaymentModel = null
        salePointModel = null
        // The catch turns a representer failure into a single null, so the chain still emits and
        // the sale point is simply left out.
        return commonRepository.fetchStateFeature()
            .zip(
                other = userRepository.fetchNullableRepresenter().catch { emit(null) }
            ) { featureState, representerModel ->
                if (featureState.isEnabledEsim) {
                    eSimModel = FeatureModel.EsimFeatureModel()
                }

                // These two checks exclude each other: sim on and seller off gives the plain sim
                // model, both on gives the seller variant, and sim off gives neither, whatever the
                // seller flag says.
                if (featureState.isEnabledSim && !featureState.isEnabledSellerSim) {
                    simModel = FeatureModel.SimFeatureModel()
                }

                if (featureState.isEnabledSim && featureState.isEnabledSellerSim) {
                    simSellerModel = FeatureModel.SimSellerFeatureModel()
                }

                if (featureState.isEnabledIntercom) {
                    keyModel = FeatureModel.KeyFeatureModel()
                }

                if (featureState.isEnabledInternet) {
                    networkModel = FeatureModel.NetworkFeatureModel()
                }

                if (featureState.isEnabledIdent) {
                    identModel = FeatureModel.IdentFeatureModel()
                }

                if (representerModel != null) {
                    // Any non-null representer enables the sale point, whatever its content.
                    salePointModel = FeatureModel.SalePointFeatureModel
                }

                // A null or empty link leaves the payment-link feature absent.
                if (featureState.link?.isNotEmpty() == true) {
                    linkPaymentModel = FeatureModel.PaymentLinkFeatureModel(featureState.link)
                }
            }.zip(
                other = cardRepository.fetchNullableActivation().catch { emit(null) }
            ) { _, cardModel ->
                when (cardModel?.typeCardState) {
                    // A card in one of these four states is not attached. A missing card also
                    // attaches nothing, because the else branch passes on null. A card whose
                    // typeCardState is null is still attached.
                    CardStateModel.STATE_NEW,
                    CardStateModel.STATE_CONFIRMED,
                    CardStateModel.STATE_DECLINE,
                    CardStateModel.STATE_COMPLETE -> null

                    else -> cardModel
                }?.let { checkModel ->
                    when (checkModel.service?.isSimAfter) {
                        // true goes to eSim, false to both sim variants, and null attaches
                        // nothing. The safe calls skip any feature that is disabled, so the
                        // activation is dropped in that case. Since at most one sim variant
                        // exists, false reaches only that one.
                        true -> { eSimModel?.model = checkModel }
                        false -> {
                            simModel?.model = checkModel
                            simSellerModel?.model = checkModel
                        }
                        null -> {
                            /* ignore */
                        }
                    }
                }
            }.zip(
                other = serviceRepository.fetchNullableActivation().catch { emit(null) }
            )
            { _, serviceModel ->
                when (serviceModel?.typeServiceState) {
                    // Same filter as for cards: these four service states and a missing service
                    // attach nothing.
                    ServiceStateModel.STATE_NEW,
                    ServiceStateModel.STATE_CONFIRMED,
                    ServiceStateModel.STATE_DECLINE,
                    ServiceStateModel.STATE_COMPLETE -> null

                    else -> serviceModel
                }?.let { checkModel ->
                    when (checkModel.service?.typeService) {
                        // Routed by service type: key, internet and identification go to their own
                        // features, and every other type is ignored.
                        ServiceTypeModel.KEY -> { keyModel?.model = checkModel }
                        ServiceTypeModel.INTERNET -> { networkModel?.model = checkModel }
                        ServiceTypeModel.IDENTIFICATION -> { identModel?.model = checkModel }
                        else -> {
                            /* ignore */
                        }
                    }
                }
            }.map {
                // Each zipped emission yields a new snapshot of the current fields; orderingModel
                // is always null through its getter.
                StateActivationModel(
                    simSellerModel = simSellerModel,
                    simModel = simModel,
                    eSimModel = eSimModel,
                    keyModel = keyModel,
                    networkModel = networkModel,
                    identModel = identModel,
                    linkPaymentModel = linkPaymentModel,
                    salePointModel = salePointModel,
                    orderingModel = orderingModel
                )
            }
    }
}
