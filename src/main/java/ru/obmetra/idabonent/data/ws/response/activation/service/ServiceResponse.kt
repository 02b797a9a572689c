/*
 * Concrete BaseResponse type for a service activation reply, holding one Service.
 */
package ru.obmetra.idabonent.data.ws.response.activation.service

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class ServiceResponse : BaseResponse<Service>()
