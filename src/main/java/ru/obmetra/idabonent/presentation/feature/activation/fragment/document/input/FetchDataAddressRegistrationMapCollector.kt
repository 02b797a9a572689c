/*
 * Maps address registration step data to the photo file of its input data, emitting that file,
 * which may be null.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import java.io.File

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

internal class FetchDataAddressRegistrationMapCollector(
    private val downstream: FlowCollector<File?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // This cast throws for any other value, null included. The source therefore has to be
        // filtered for registration data first.
        downstream.emit(
            value = (value as BaseStepData.AddressRegistrationData).inData.photo,
        )
    }
}
