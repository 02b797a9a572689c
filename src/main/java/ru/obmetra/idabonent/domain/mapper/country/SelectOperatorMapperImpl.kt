package ru.obmetra.idabonent.domain.mapper.country

import ru.obmetra.idabonent.data.ws.dto.activation.Operator
import ru.obmetra.idabonent.domain.contract.mapper.SelectOperatorMapper
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel

/**
 * A mapper implementation class for converting [Operator] object to [SelectOperatorModel] object
 *
 * @property map implementation of the map method to convert [Operator]
 * object to [SelectOperatorModel] object
 */
class SelectOperatorMapperImpl : SelectOperatorMapper {

    /**
     * Convert [Operator] object to [SelectOperatorModel] object
     *
     * @param input [Operator] object
     * that will be converted into [SelectOperatorModel]
     *
     * @return [SelectOperatorModel] object mapped from [Operator]
     */
    override fun map(input: Operator?): SelectOperatorModel {

        // A null operator yields idOperator 0 with an empty title and logoUrl. This is the same
        // result as an operator whose fields are all missing, so the two cases look identical
        // afterwards.
        val idOperatorLocal = input?.idOperator ?: 0
        val titleLocal = input?.title ?: ""
        val logoUrlLocal = input?.logoUrl ?: ""

        return SelectOperatorModel(
            id = idOperatorLocal,
            name = titleLocal,
            logoUrl = logoUrlLocal
        )
    }
}
