/*
 * Lists the changes the reducer consumes: an empty-phone signal, an awaiting marker, and success
 * or error results carrying a phone or message.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.flow

sealed class MnpConfirmPhoneChange {

    object EmptyPhoneChange : MnpConfirmPhoneChange()

    object AwaitConfirmPhoneChange : MnpConfirmPhoneChange()

    data class ConfirmPhoneSuccessChange(val phone: String) : MnpConfirmPhoneChange()

    data class ConfirmPhoneErrorChange(val message: String) : MnpConfirmPhoneChange()

}
