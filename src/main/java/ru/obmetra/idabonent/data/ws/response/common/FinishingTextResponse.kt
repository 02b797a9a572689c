/*
 * Concrete BaseResponse type whose payload is a single FinishingText object.
 */
package ru.obmetra.idabonent.data.ws.response.common

import ru.obmetra.idabonent.data.ws.dto.common.FinishingText
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class FinishingTextResponse : BaseResponse<FinishingText>()
