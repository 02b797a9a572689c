/*
 * Converts an operator option from the response into its domain model, copying the checked flag as
 * it is.
 */
package ru.obmetra.idabonent.domain.mapper.activation

import ru.obmetra.idabonent.data.ws.dto.activation.Operator
import ru.obmetra.idabonent.domain.contract.mapper.OptionMapper
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

class OptionMapperImpl : OptionMapper {

    override fun map(input: Operator.Option): OperatorModel.OptionModel {
        // A null value or description becomes an empty string.
        return OperatorModel.OptionModel(
            input.isChecked,
            input.value ?: "",
            input.description ?: ""
        )
    }
}
