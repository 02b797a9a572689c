/*
 * Concrete BaseResponse type for a card activation reply carrying one Activation.
 */
package ru.obmetra.idabonent.data.ws.response.activation.card

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class ActivationResponse : BaseResponse<Activation>()
