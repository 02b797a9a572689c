/*
 * Concrete BaseResponse type whose payload is a List of DocumentText entries.
 */
package ru.obmetra.idabonent.data.ws.response.common

import ru.obmetra.idabonent.data.ws.dto.common.DocumentText
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class DocumentTextResponse : BaseResponse<List<DocumentText>>()
