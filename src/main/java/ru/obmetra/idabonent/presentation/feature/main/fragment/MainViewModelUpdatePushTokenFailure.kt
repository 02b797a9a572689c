/*
 * Turns a failed push-token update into UI changes: only a ResponseException yields
 * FailUpdatePushToken carrying its model, while any other throwable returns Unit and emits
 * nothing.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

internal class MainViewModelUpdatePushTokenFailure {
    suspend operator fun invoke(
        flow: FlowCollector<MainChange>,
        ex: Throwable,
    ) = when (ex) {
        is ResponseException -> flow.emit(MainChange.FailUpdatePushToken(errorModel = ex.model))
        else -> Unit
    }
}
