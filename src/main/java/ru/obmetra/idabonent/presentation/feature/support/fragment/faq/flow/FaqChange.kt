/*
 * Lists the results a FAQ load can produce. FaqReducer turns each one into the next FaqViewState:
 * success carries the categories and error carries a message.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.faq.flow

import ru.obmetra.idabonent.domain.model.faq.CategoryModel

sealed class FaqChange {
    object AwaitingFaqChange : FaqChange()
    object EmptyFaqChange : FaqChange()
    data class SuccessFaqChange(
        val model: List<CategoryModel>
    ) : FaqChange()
    data class ErrorFaqChange(
        val message: String
    ) : FaqChange()
}
