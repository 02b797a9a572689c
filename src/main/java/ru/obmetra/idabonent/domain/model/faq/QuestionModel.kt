/*
 * Holds one question with its answer, plus a mutable isExpanded flag that starts false.
 */
package ru.obmetra.idabonent.domain.model.faq

data class QuestionModel(


    val question: String,

    val answer: String,

    var isExpanded: Boolean = false,
)
