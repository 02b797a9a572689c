/*
 * Starts the view model's country code fetch when given a country code action.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactAction

internal class ContactViewModelBuildFlowGetCodeCountry(
    private val viewModel: ContactViewModel
) {
    /**
     * Only the action's type matters here; its contents are ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(value: ContactAction.GetCodeCountryAction) = viewModel.fetchCodeCountry()
}
