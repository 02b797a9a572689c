/*
 * Concrete BaseResponse type whose payload is a List of Company.
 */
package ru.obmetra.idabonent.data.ws.response.company

import ru.obmetra.idabonent.data.ws.dto.company.Company
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class CompanyListResponse : BaseResponse<List<Company>>()
