/*
 * Maps a possibly null Question to a non-null QuestionModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.support.Question
import ru.obmetra.idabonent.domain.model.faq.QuestionModel

interface QuestionMapper : Mapper<Question?, QuestionModel>
