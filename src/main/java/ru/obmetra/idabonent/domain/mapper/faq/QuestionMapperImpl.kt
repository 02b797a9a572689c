/*
 * Maps a possibly null FAQ question DTO to a QuestionModel.
 */
package ru.obmetra.idabonent.domain.mapper.faq

import ru.obmetra.idabonent.data.ws.dto.support.Question
import ru.obmetra.idabonent.domain.contract.mapper.QuestionMapper
import ru.obmetra.idabonent.domain.model.faq.QuestionModel

class QuestionMapperImpl : QuestionMapper {

    /**
     * Question and answer become empty strings when the input or that field is null.
     */
    override fun map(input: Question?): QuestionModel = QuestionModel(
        question = input?.question.orEmpty(),
        answer = input?.answer.orEmpty()
    )

}
