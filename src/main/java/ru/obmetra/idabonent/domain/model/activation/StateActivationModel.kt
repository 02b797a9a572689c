/*
 * Bundles one nullable feature model per feature kind for an activation, so a feature that is
 * absent is simply null.
 */
package ru.obmetra.idabonent.domain.model.activation

import ru.obmetra.idabonent.domain.model.common.FeatureModel

/**
 * Seven slots are var and can be reassigned after construction, while salePointModel and
 * orderingModel are val.
 */
data class StateActivationModel(
    var simModel: FeatureModel.SimFeatureModel?,
    var simSellerModel: FeatureModel.SimSellerFeatureModel?,
    var eSimModel: FeatureModel.EsimFeatureModel?,
    var keyModel: FeatureModel.KeyFeatureModel?,
    var networkModel: FeatureModel.NetworkFeatureModel?,
    var identModel: FeatureModel.IdentFeatureModel?,
    var linkPaymentModel: FeatureModel.PaymentLinkFeatureModel?,
    val salePointModel: FeatureModel.SalePointFeatureModel?,
    val orderingModel: FeatureModel.OrderingFeatureModel?
)
