/*
 * Sends a ConfirmDataRegistrationParam to model.confirmDocumentRegistration and returns that
 * call's result, so the object can be called like a suspend function.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataRegistrationParam

internal class ConfirmDocumentRegistrationHandler(private val model: EntryAddressViewModel) {

    suspend operator fun invoke(param: ConfirmDataRegistrationParam) = model.confirmDocumentRegistration(param)
}
