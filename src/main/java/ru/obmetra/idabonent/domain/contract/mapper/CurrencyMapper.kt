/*
 * Maps a nullable CurrencyTariff to a non-null CurrencyModel, so implementations must handle null.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.tariff.CurrencyTariff
import ru.obmetra.idabonent.domain.model.payment.CurrencyModel

interface CurrencyMapper : Mapper<CurrencyTariff?, CurrencyModel>
