/*
 * Holds the FAQ screen's state, changed only through the copy-based transitions below. Each one
 * sets just the fields it names and keeps the rest.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.faq.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.faq.CategoryModel

data class FaqViewState(
    val isIdle: Boolean = false,
    val isAwaitingFaq: Boolean = false,
    val isEmptyFaq: Boolean = false,
    val model: List<CategoryModel>? = null,
    val errorMessage: String? = null
) : DtkBaseState {

    fun awaitingFaq() = copy(
        isIdle = false,
        isAwaitingFaq = true
    )

    fun emptyFaq() = copy(
        isIdle = false,
        isAwaitingFaq = false,
        isEmptyFaq = true
    )

    /**
     * The isEmptyFaq and errorMessage fields carry over from earlier states. For example, errorFaq
     * followed by successFaq leaves both model and errorMessage set.
     */
    fun successFaq(model: List<CategoryModel>) = copy(
        isIdle = false,
        isAwaitingFaq = false,
        model = model
    )

    fun errorFaq(message: String) = copy(
        isIdle = false,
        isAwaitingFaq = false,
        errorMessage = message
    )
}
