/*
 * Maps a card Activation object to just the FlowModel part of ActivationModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

interface CardFlowMapper : Mapper<Activation, ActivationModel.FlowModel>
