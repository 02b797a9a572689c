/*
 * Contract converting a SalePoint transfer object into a SalePointModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.representer.SalePoint
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

interface SalePointMapper : Mapper<SalePoint, SalePointModel>
