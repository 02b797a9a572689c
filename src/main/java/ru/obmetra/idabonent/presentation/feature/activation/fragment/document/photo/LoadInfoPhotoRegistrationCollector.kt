/*
 * Filtering collector that passes LoadInfoPhotoRegistrationAction values downstream unchanged and
 * drops every other value.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationAction

internal class LoadInfoPhotoRegistrationCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any other value returns without emitting, so downstream never sees it and no error is
        // raised.
        when (value) {
            is ConfirmPhotoRegistrationAction.LoadInfoPhotoRegistrationAction -> downstream.emit(value)
            else -> Unit
        }
    }
}
