/*
 * Declares the Mapper contract from Tariff to SelectTariffModel.InfoModel, which must also accept
 * null input.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.tariff.Tariff
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

interface TariffInfoMapper: Mapper<Tariff?, SelectTariffModel.InfoModel> { }
