/*
 * Maps a failed session update to UI changes: a ResponseException emits FailUpdateSession with its
 * model, and every other throwable is dropped without emitting anything downstream.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

internal class MainViewModelUpdateSessionFailure {
    suspend operator fun invoke(flow: FlowCollector<MainChange>, ex: Throwable) = when (ex) {
        is ResponseException -> flow.emit(MainChange.FailUpdateSession(errorModel = ex.model))
        else                 -> Unit
    }
}
