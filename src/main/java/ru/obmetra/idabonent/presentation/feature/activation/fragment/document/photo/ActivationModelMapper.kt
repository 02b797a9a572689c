package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

// Maps photo document step data to its activation model.
class ActivationModelMapper(
    private val downstream: FlowCollector<ActivationModel>
) : FlowCollector<Any> {

    /**
     * The cast is unchecked: any value other than PhotoDocumentData throws ClassCastException, so
     * upstream must already be filtered.
     */
    override suspend fun emit(value: Any) {
        // A step without a saved activation emits nothing.
        (value as BaseStepData.PhotoDocumentData).inData.activationModel?.let {
            downstream.emit(
                value = it
            )
        }
    }

}
