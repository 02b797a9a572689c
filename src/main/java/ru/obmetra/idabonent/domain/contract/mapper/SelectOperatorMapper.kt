/*
 * Declares the Mapper contract from Operator to SelectOperatorModel, which must also handle a null
 * operator.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.Operator
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel

interface SelectOperatorMapper: Mapper<Operator?, SelectOperatorModel> { }
