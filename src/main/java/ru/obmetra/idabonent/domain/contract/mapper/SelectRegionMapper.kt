/*
 * Declares the Mapper contract from Region to SelectRegionModel, which must also accept null
 * input.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.tariff.Region
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel

interface SelectRegionMapper: Mapper<Region?, SelectRegionModel> { }
