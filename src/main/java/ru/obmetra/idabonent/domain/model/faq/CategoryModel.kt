/*
 * Groups a titled list of question-and-answer entries into one category.
 */
package ru.obmetra.idabonent.domain.model.faq

data class CategoryModel(
    val title: String,


    val questions: List<QuestionModel>,
)
