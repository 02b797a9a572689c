/*
 * Builds the service part of an activation model. It holds SIM and tariff details, and the
 * selected currency, tariff, region, country and operator, each mapped by its own mapper from the
 * data block, which may be null.
 */
package ru.obmetra.idabonent.domain.mapper.activation.card

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.contract.mapper.CardServiceMapper
import ru.obmetra.idabonent.domain.mapper.country.SelectCountryMapperImpl
import ru.obmetra.idabonent.domain.mapper.country.SelectOperatorMapperImpl
import ru.obmetra.idabonent.domain.mapper.payment.CurrencyMapperImpl
import ru.obmetra.idabonent.domain.mapper.tariff.SelectRegionMapperImpl
import ru.obmetra.idabonent.domain.mapper.tariff.SelectTariffMapperImpl
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.common.CardTypeModel
import ru.obmetra.idabonent.domain.model.user.UserAuthTypeModel

class CardServiceMapperImpl : CardServiceMapper {

    override fun map(input: Activation): ActivationModel.ServiceModel {

        // Each nested mapper gets a value that may be null from here, so each one's map must take
        // a nullable argument.
        val data = input.data

        // Card type and seller auth type fall back to NONE both for a missing id and for an id
        // that valueBy does not resolve. Partner name and seller auth type come from the response
        // root, the rest from its data block.
        return ActivationModel.ServiceModel(

            isSimAfter = data?.isSimAfter ?: false,
            cardType = CardTypeModel.valueBy(data?.idType ?: CardTypeModel.NONE.id)
                ?: CardTypeModel.NONE,
            idSimCard = data?.idSimCard ?: 0,
            iccId = data?.simICCID ?: "",
            phone = data?.phone ?: "",
            partnerName = input.namePartner ?: "",
            nameTariff = data?.nameTariff ?: "",
            currency = CurrencyMapperImpl().map(data?.currency),
            selectTariff = SelectTariffMapperImpl().map(data?.selectTariff),
            selectRegion = SelectRegionMapperImpl().map(data?.selectRegion),
            selectCountry = SelectCountryMapperImpl().map(data?.selectCountry),
            selectOperator = SelectOperatorMapperImpl().map(data?.selectOperator),
            userAuthType = UserAuthTypeModel.valueBy(
                input.idSellerAuthType ?: UserAuthTypeModel.NONE.id
            ) ?: UserAuthTypeModel.NONE

        )
    }
}
