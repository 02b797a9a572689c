/*
 * Contract that derives an OperatorModel from a card Activation transfer object.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

interface CardOperatorMapper : Mapper<Activation, OperatorModel>
