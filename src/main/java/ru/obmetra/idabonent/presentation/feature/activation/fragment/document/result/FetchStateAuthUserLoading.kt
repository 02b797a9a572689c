package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

// Emitted when the auth state flow starts, before any result arrives.
internal suspend fun FlowCollector<ConfirmDataDocumentChange>.emitFetchStateAuthUserLoading() {
    // Suspends until the downstream collector has handled LoadingChange.
    emit(value = ConfirmDataDocumentChange.LoadingChange)
}
