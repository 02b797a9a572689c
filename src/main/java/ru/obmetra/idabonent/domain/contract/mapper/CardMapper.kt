/*
 * Contract for building a whole ActivationModel from a card Activation object.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

interface CardMapper : Mapper<Activation, ActivationModel>
