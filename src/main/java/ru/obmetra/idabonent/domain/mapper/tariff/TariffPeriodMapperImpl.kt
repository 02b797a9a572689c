/*
 * Turns the package fields of a possibly null Tariff into a TariffPeriod: packageTariff becomes
 * isTemporarily and packagePeriod becomes days, with defaults of false and 0.
 */
package ru.obmetra.idabonent.domain.mapper.tariff

import ru.obmetra.idabonent.data.ws.dto.tariff.Tariff
import ru.obmetra.idabonent.domain.contract.mapper.TariffPeriodMapper
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

class TariffPeriodMapperImpl : TariffPeriodMapper {

    override fun map(input: Tariff?): SelectTariffModel.TariffPeriod {
        return SelectTariffModel.TariffPeriod(
            isTemporarily = input?.packageTariff ?: false,
            days = input?.packagePeriod ?: 0
        )
    }
}
