/*
 * Passes a confirm-contact parameter to the view model's confirmContactData and returns whatever
 * that suspending call returns.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmContactDataParam

internal class ContactViewModelBuildFlowConfirmContact(
    private val viewModel: ContactViewModel
) {
    suspend operator fun invoke(value: ConfirmContactDataParam) = viewModel.confirmContactData(value)
}
