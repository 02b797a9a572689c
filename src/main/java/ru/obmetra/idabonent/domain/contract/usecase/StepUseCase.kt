package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow

/**
 * Переход между шагами сценария
 */
interface StepUseCase {

    /**
     * Отслеживание текущего шага
     */
    fun observableStep(): Flow<Step>

    /**
     * Завершает текущий шаг, чтобы перейти на следующий шаг, при его наличии
     */
    fun completeStep(stepOut: StepOutData): Flow<Unit>

    /**
     * Данные для указанного шага
     */
    fun getDataForStep(step: Step): Flow<StepData>

    /**
     * Сохранение данных текущего шага
     */
    fun saveDataForStep(outData: StepOutData): Flow<Unit>

    /**
     * The null default lets callers omit the step. Unlike the other members, it returns nothing to
     * observe.
     */
    fun initProgressFeature(step: Step? = null)
}
