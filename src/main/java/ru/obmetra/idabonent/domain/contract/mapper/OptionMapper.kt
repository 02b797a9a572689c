/*
 * Maps the nested Operator.Option to the nested OperatorModel.OptionModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.Operator
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

interface OptionMapper : Mapper<Operator.Option, OperatorModel.OptionModel>
