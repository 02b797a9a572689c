/*
 * Forwards to the wrapped collector only values that are SmsVerificationInData step data, and
 * silently drops every other upstream value.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

class SmsVerificationFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is BaseStepData.SmsVerificationInData) collector.emit(value)
    }
}
