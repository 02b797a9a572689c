/*
 * Wraps a source flow so that each collection passes through the map collector and emits the
 * registration photo of each value.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FetchDataAddressRegistrationMapFlow(
    private val source: Flow<Any?>,
) : Flow<File?> {
    override suspend fun collect(collector: FlowCollector<File?>) {
        // Failed casts inside the map collector surface here and end this collection.
        source.collect(FetchDataAddressRegistrationMapCollector(collector))
    }
}
