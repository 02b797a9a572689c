/*
 * Contract converting a Company transfer object into a CompanyModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.company.Company
import ru.obmetra.idabonent.domain.model.common.CompanyModel

interface CompanyMapper : Mapper<Company, CompanyModel>
