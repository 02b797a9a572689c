/*
 * Re-emits only the LoadInfoPhotoRegistrationAction values from its upstream by wrapping each
 * collector in LoadInfoPhotoRegistrationCollector. The element type T stays unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadInfoPhotoRegistrationFlow<T>(
    private val upstream: Flow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        val loadInfoCollector = LoadInfoPhotoRegistrationCollector(collector)
        upstream.collect(loadInfoCollector)
    }
}
