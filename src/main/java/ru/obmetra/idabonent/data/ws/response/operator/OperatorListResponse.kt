/*
 * Names BaseResponse of a List of Operator, keeping the element type past erasure.
 */
package ru.obmetra.idabonent.data.ws.response.operator

import ru.obmetra.idabonent.data.ws.dto.activation.Operator
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class OperatorListResponse : BaseResponse<List<Operator>>()
