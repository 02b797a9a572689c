/*
 * Contract that derives a SocketModel from a card Activation transfer object.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.model.common.SocketModel

interface CardSocketMapper : Mapper<Activation, SocketModel>
