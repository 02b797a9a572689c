/*
 * Immutable state of the history screen; each transition returns a copy with isIdle false and only
 * the fields it concerns changed.
 */
package ru.obmetra.idabonent.presentation.feature.history.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.common.HistoryModel

data class HistoryViewState(
    val isIdle: Boolean = false,
    val isLoadingHistoryState: Boolean = false,
    val historyModel: List<HistoryModel>? = null,
    val errorMessage: String? = null
) : DtkBaseState {

    /**
     * Keeps any historyModel loaded earlier, so an error can coexist with old entries.
     */
    fun errorHistoryState(message: String) = copy(
        isIdle = false,
        isLoadingHistoryState = false,
        errorMessage = message
    )

    /**
     * Leaves the earlier list and error in place while loading.
     */
    fun loadingHistoryState() = copy(isIdle = false, isLoadingHistoryState = true)

    /**
     * Does not clear errorMessage, so an earlier error stays set after a later success.
     */
    fun successHistoryState(historyModel: List<HistoryModel>) = copy(
        isIdle = false,
        isLoadingHistoryState = false,
        historyModel = historyModel
    )
}
