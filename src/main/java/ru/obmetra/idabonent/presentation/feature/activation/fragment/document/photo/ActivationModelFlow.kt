/*
 * Adapts an untyped flow into activation models; each collect wraps the caller's collector in a
 * new ActivationModelMapper, which casts every item to photo document step data.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class ActivationModelFlow(
    private val upstream: Flow<Any>
) : Flow<ActivationModel> {

    override suspend fun collect(collector: FlowCollector<ActivationModel>) {
        upstream.collect(ActivationModelMapper(collector))
    }

}
