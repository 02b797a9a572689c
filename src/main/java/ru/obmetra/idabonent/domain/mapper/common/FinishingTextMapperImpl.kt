package ru.obmetra.idabonent.domain.mapper.common

import ru.obmetra.idabonent.data.ws.dto.common.FinishingText
import ru.obmetra.idabonent.domain.contract.mapper.FinishingTextMapper
import ru.obmetra.idabonent.domain.model.common.FinishingTextModel

/**
 * A mapper implementation class for converting [FinishingText] object to [FinishingTextModel] object
 *
 * @property map implementation of the map method to convert [FinishingText]
 * object to [FinishingTextModel] object
 */
class FinishingTextMapperImpl : FinishingTextMapper {

    /**
     * Convert [FinishingText] object to [FinishingTextModel] object
     *
     * @param input [FinishingText] object
     * that will be converted into [FinishingTextModel]
     *
     * @return [FinishingTextModel] object mapped from [FinishingText]
     */
    override fun map(input: FinishingText): FinishingTextModel {
        // A null title or description becomes an empty string. A DTO with both fields missing
        // therefore yields a model with two empty strings rather than nulls.
        return FinishingTextModel(
            title = input.title.orEmpty(),
            description = input.description.orEmpty()
        )
    }
}
