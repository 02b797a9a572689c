/*
 * Declares the one intent the history screen sends: loading history.
 */
package ru.obmetra.idabonent.presentation.feature.history.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class HistoryAction : DtkBaseAction {
    internal object LoadHistoryAction : HistoryAction()
}
