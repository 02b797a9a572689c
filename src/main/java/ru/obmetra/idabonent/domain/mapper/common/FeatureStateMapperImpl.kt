package ru.obmetra.idabonent.domain.mapper.common

import ru.obmetra.idabonent.data.ws.dto.common.Variable
import ru.obmetra.idabonent.domain.contract.mapper.FeatureStateMapper
import ru.obmetra.idabonent.domain.model.common.FeatureStateModel

/**
 * A mapper implementation class for converting [Variable] object to [FeatureStateModel] object
 *
 * @property map implementation of map method to convert [Variable]
 * object to [FeatureStateModel] object
 */
class FeatureStateMapperImpl : FeatureStateMapper {

    /**
     * Convert [Variable] object to [FeatureStateModel] object
     *
     * @param input [Variable] object
     * that will be converted into [FeatureStateModel]
     *
     * @return [FeatureStateModel] object mapped from [Variable]
     */
    override fun map(input: Variable): FeatureStateModel {
        // A flag is true only when the DTO sends true explicitly. A missing flag counts as
        // disabled, so a DTO with no flags turns every feature off.
        val isEnabledSimLocal = if (input.isEnabledSim == null) false else input.isEnabledSim
        val isEnabledEsimLocal = if (input.isEnabledEsim == null) false else input.isEnabledEsim
        val isEnabledIntercomLocal = if (input.isEnabledIntercom == null)
            false else input.isEnabledIntercom
        val isEnabledInternetLocal = if (input.isEnabledInternet == null)
            false else input.isEnabledInternet
        val isEnabledIdentificationsLocal = if (input.isEnabledIdentifications == null)
            false else input.isEnabledIdentifications
        val isEnabledSalePointLocal = if (input.isEnabledSalePoint == null)
            false else input.isEnabledSalePoint
        val isEnabledSellerSimLocal = if (input.isEnabledSellerSim == null)
            false else input.isEnabledSellerSim

        // balanceReplenishmentLink defaults to an empty string. privacy and offerUsers are passed
        // through with no default, so the model receives them exactly as the DTO holds them.
        return FeatureStateModel(
            isEnabledSim = isEnabledSimLocal,
            isEnabledEsim = isEnabledEsimLocal,
            isEnabledIntercom = isEnabledIntercomLocal,
            isEnabledInternet = isEnabledInternetLocal,
            isEnabledIdent = isEnabledIdentificationsLocal,
            isEnabledSalePoint = isEnabledSalePointLocal,
            isEnabledSellerSim = isEnabledSellerSimLocal,
            link = input.balanceReplenishmentLink ?: "",
            privacy = input.privacy,
            offerUsers = input.offerUsers,
        )
    }
}
