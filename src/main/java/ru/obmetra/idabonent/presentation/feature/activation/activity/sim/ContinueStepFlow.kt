/*
 * Turns a flow of activation models into a cold flow of stub changes. Each collection runs the
 * source through a new ContinueStepCollector, so every upstream model becomes exactly one stub
 * change, in order, and upstream errors reach the caller unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.sim

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationChange

class ContinueStepFlow(
    private val flow: Flow<ActivationModel>,
): Flow<ActivationChange.StepStubChange> {
    override suspend fun collect(collector: FlowCollector<ActivationChange.StepStubChange>) {
        flow.collect(ContinueStepCollector(collector))
    }
}

fun Flow<ActivationModel>.continueStep() = ContinueStepFlow(this)
