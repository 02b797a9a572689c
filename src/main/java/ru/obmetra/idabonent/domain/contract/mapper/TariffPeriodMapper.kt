/*
 * Declares the Mapper contract from Tariff to SelectTariffModel.TariffPeriod, which must also
 * accept null input.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.tariff.Tariff
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

interface TariffPeriodMapper: Mapper<Tariff?, SelectTariffModel.TariffPeriod> { }
