/*
 * Lets a collector of stub changes collect activation models instead, throwing away each model's
 * content and forwarding the same single stub object once per model received.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.sim

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationChange

// Maps every incoming model to a stub change.
class ContinueStepCollector(
    private val collector: FlowCollector<ActivationChange.StepStubChange>
): FlowCollector<ActivationModel> {
    /**
     * The value is never read, and emission suspends until the downstream collector returns.
     */
    override suspend fun emit(value: ActivationModel) {
        collector.emit(ActivationChange.StepStubChange)
    }
}
