/*
 * A closed set of feature kinds, each of which can carry an activation model through the shared
 * mutable model property.
 */
package ru.obmetra.idabonent.domain.model.common

import ru.obmetra.idabonent.domain.model.activation.ActivationModel

sealed class FeatureModel(
    var model: ActivationModel?
) {
    class SimFeatureModel(
        model: ActivationModel? = null,
        val isSeller: Boolean = false
    ) : FeatureModel(model)

    class SimSellerFeatureModel(
        model: ActivationModel? = null
    ) : FeatureModel(model)
    class OrderingFeatureModel(
        model: ActivationModel? = null
    ) : FeatureModel(model)
    class EsimFeatureModel(
        model: ActivationModel? = null
    ) : FeatureModel(model)
    class KeyFeatureModel(
        model: ActivationModel? = null
    ) : FeatureModel(model)
    class NetworkFeatureModel(
        model: ActivationModel? = null
    ) : FeatureModel(model)
    class IdentFeatureModel(
        model: ActivationModel? = null
    ) : FeatureModel(model)
    /**
     * Passes null to the base class, so this feature always starts without a model.
     */
    class PaymentLinkFeatureModel(
        val link: String?
    ) : FeatureModel(null)
    /**
     * isAuthorize is a var, so it can change after construction.
     */
    class RepresenterFeatureModel(
        var isAuthorize: Boolean
    ) : FeatureModel(null)
    /**
     * A single shared instance, so setting its model changes it for every holder.
     */
    object SalePointFeatureModel : FeatureModel(null)

}
