package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

/**
 * Отправляет [SelectIdentificationChange.LoadingChange] в коллектор изменений.
 */
context(FlowCollector<SelectIdentificationChange>)
/**
 * Needs a collector of changes in context. Each call emits exactly one LoadingChange, whatever the
 * previous state.
 */
internal suspend fun completeStepLambda() {

    emit(value = SelectIdentificationChange.LoadingChange)
}
