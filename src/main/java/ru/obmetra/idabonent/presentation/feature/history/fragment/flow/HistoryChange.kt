/*
 * Outcomes of loading history, passed to the reducer: loading started, a list of entries arrived,
 * or an error message.
 */
package ru.obmetra.idabonent.presentation.feature.history.fragment.flow

import ru.obmetra.idabonent.domain.model.common.HistoryModel

sealed class HistoryChange {
    internal object LoadingHistoryChange : HistoryChange()
    internal data class SuccessHistoryChange(
        val model: List<HistoryModel>
    ) : HistoryChange()
    internal data class ErrorHistoryChange(
        val message: String
    ) : HistoryChange()
}
