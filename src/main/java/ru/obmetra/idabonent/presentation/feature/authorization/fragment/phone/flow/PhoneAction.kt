/*
 * Lists the phone screen's intents: load the initial data, or submit an entered phone number.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class PhoneAction : DtkBaseAction {

    object LoadDataAction : PhoneAction()

    class SendPhoneAction(val phone: String) : PhoneAction()

}
