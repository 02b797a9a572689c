/*
 * Builds a suspend handler for GetCodeCountryAction that ignores the action's contents and calls
 * fetchCodeCountry on the view model.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneAction

fun EmailOrPhoneViewModel.getCodeCountryLambda(): suspend (EmailOrPhoneAction.GetCodeCountryAction) -> Any? = {
    fetchCodeCountry()
}
