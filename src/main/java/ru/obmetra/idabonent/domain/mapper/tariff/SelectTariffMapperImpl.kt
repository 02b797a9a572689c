/*
 * Builds a SelectTariffModel from a possibly null Tariff. Scalar fields are read directly, and the
 * nested parts are handed to TariffInfoMapperImpl, CurrencyMapperImpl and TariffPeriodMapperImpl.
 * Each nested mapper gets the same input, or its currency, so a null tariff still yields a
 * complete model.
 */
package ru.obmetra.idabonent.domain.mapper.tariff

import ru.obmetra.idabonent.data.ws.dto.tariff.Tariff
import ru.obmetra.idabonent.domain.contract.mapper.SelectTariffMapper
import ru.obmetra.idabonent.domain.mapper.payment.CurrencyMapperImpl
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel
import ru.obmetra.idabonent.presentation.utils.extensions.orZero

class SelectTariffMapperImpl : SelectTariffMapper {

    override fun map(input: Tariff?): SelectTariffModel {
        // Every call creates fresh nested mapper instances. Missing price and partnerOrderPrice
        // fall back to 0.0, and availableSimCount goes through orZero.
        return SelectTariffModel(
            id = input?.idTariff ?: 0,
            title = input?.title.orEmpty(),
            description = input?.description.orEmpty(),
            price = input?.price ?: 0.0,
            urlLogo = input?.urlFile.orEmpty(),
            info = TariffInfoMapperImpl().map(input),
            currency = CurrencyMapperImpl().map(input?.currency),
            tariffPeriod = TariffPeriodMapperImpl().map(input),
            partnerOrderPrice = input?.partnerOrderPrice ?: 0.0,
            availableSimCount = input?.availableSimCount.orZero()
        )
    }
}
