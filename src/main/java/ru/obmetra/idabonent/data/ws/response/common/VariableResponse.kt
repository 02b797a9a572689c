/*
 * Concrete BaseResponse type whose payload is a single Variable object.
 */
package ru.obmetra.idabonent.data.ws.response.common

import ru.obmetra.idabonent.data.ws.dto.common.Variable
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class VariableResponse : BaseResponse<Variable>()
