/*
 * Concrete BaseResponse type whose payload is a List of Category.
 */
package ru.obmetra.idabonent.data.ws.response.support

import ru.obmetra.idabonent.data.ws.dto.support.Category
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class FaqResponse : BaseResponse<List<Category>>()
