/*
 * Starts the view model's contact data fetch when given a load-contact-data action.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactAction

internal class ContactViewModelBuildFlowGetContactData(
    private val viewModel: ContactViewModel
) {
    /**
     * The action only selects this call; none of its contents are read.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(value: ContactAction.LoadContactDataAction) = viewModel.fetchContactDataChange()
}
