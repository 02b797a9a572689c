/*
 * Turns each incoming value into its phone string. Every value must already be
 * SmsVerificationInData, and a null phone emits nothing.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

class SmsVerificationPhoneCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as BaseStepData.SmsVerificationInData).inData.phone?.let { collector.emit(it) }
    }
}
