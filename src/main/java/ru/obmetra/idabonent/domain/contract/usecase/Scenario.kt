package ru.obmetra.idabonent.domain.contract.usecase

/**
 * Определяет следующий шаг сценария по данным [StepOutData] завершённого шага
 */
interface Scenario {
    /**
     * The return type is non-null, so even the last step must return a Step.
     */
    fun reactOnStepCompletion(stepOut: StepOutData): Step
}
