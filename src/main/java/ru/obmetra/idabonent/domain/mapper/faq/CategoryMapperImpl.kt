/*
 * Maps a possibly null FAQ category DTO to a CategoryModel.
 */
package ru.obmetra.idabonent.domain.mapper.faq

import ru.obmetra.idabonent.data.ws.dto.support.Category
import ru.obmetra.idabonent.domain.contract.mapper.CategoryMapper
import ru.obmetra.idabonent.domain.contract.mapper.NullableInputListMapperImpl
import ru.obmetra.idabonent.domain.model.faq.CategoryModel

class CategoryMapperImpl : CategoryMapper {

    /**
     * A null input gives an empty title, and the question list, null or not, goes to a new list
     * wrapper around QuestionMapperImpl.
     */
    override fun map(input: Category?): CategoryModel = CategoryModel(
        title = input?.title.orEmpty(),
        questions = NullableInputListMapperImpl(QuestionMapperImpl())
            .map(input?.questions)
    )

}
