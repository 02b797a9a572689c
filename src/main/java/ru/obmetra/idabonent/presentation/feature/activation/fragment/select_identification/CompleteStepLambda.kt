package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

/**
 * Отправляет [SelectIdentificationChange.LoadingChange] в коллектор изменений.
 */
/**
 * Runs on a collector of changes as receiver. Each call emits exactly one LoadingChange, whatever the
 * previous state.
 */
internal suspend fun FlowCollector<SelectIdentificationChange>.completeStepLambda() {

    emit(value = SelectIdentificationChange.LoadingChange)
}
