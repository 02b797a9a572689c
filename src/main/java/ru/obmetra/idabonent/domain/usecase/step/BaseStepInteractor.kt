/*
 * Drives a step-by-step flow by pushing step changes into a buffered channel that callers read as
 * a flow. Subclasses supply the scenario, the first step and how step data is loaded and saved.
 * initProgressFeature sends the starting step, and each completeStep that finishes without error
 * sends the step the scenario picks next.
 */
package ru.obmetra.idabonent.domain.usecase.step

import androidx.annotation.CallSuper

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion

import ru.obmetra.idabonent.domain.contract.usecase.Scenario
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepData
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase

abstract class BaseStepInteractor : StepUseCase {
    /**
     * Capacity Int.MAX_VALUE makes the buffer unlimited, so trySend never fails for lack of room,
     * and steps sent before anyone collects are kept in order.
     */
    private val stepChangeChannel = Channel<Step>(Int.MAX_VALUE)

    abstract val scenario: Scenario
    abstract val firstStep: Step

    abstract fun resolveStepInData(step: Step): Flow<StepData>
    abstract fun saveStepOutData(stepOut: StepOutData): Flow<Unit>

    override fun getDataForStep(step: Step): Flow<StepData> {
        return resolveStepInData(step)
    }

    @CallSuper
    override fun initProgressFeature(initiateWithStep: Step?) {
        val step = initiateWithStep ?: firstStep
        stepChangeChannel.trySend(step)
    }

    override fun observableStep(): Flow<Step> {
        // consumeAsFlow allows a single collection, and a second collect throws. When the
        // collector ends, the channel is cancelled, after which trySend fails silently and no more
        // steps are delivered.
        return stepChangeChannel.consumeAsFlow()
    }

    override fun saveDataForStep(outData: StepOutData): Flow<Unit> {
        return saveStepOutData(outData)
    }

    override fun completeStep(stepOut: StepOutData): Flow<Unit> {
        // onCompletion runs after a normal finish, a failure or a cancellation. The next step is
        // queued only after a normal finish, and only once the returned flow is collected.
        return saveStepOutData(stepOut).onCompletion { cause ->
            if (cause == null) {
                stepChangeChannel.trySend(scenario.reactOnStepCompletion(stepOut))
            }
        }
    }
}
