/*
 * Maps a card Activation to the nested ActivationModel.ServiceModel type alone.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

interface CardServiceMapper : Mapper<Activation, ActivationModel.ServiceModel>
