package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

@Suppress("UNCHECKED_CAST")
class EmailOrPhoneMapCollector<T>(val collector: FlowCollector<T>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws on null or on any other type, which ends the collection with that exception. A
        // step without a saved model emits nothing.
        with ((value as BaseStepData.EmailOrPhoneData)) {
            inData.model?.let {
                collector.emit(
                    value = it as T
                )
            }
        }
    }
}
