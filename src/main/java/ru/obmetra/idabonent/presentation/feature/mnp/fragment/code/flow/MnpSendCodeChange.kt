/*
 * Lists the state changes the reducer applies: five for confirming the code and four for
 * requesting it again, split into empty-input, waiting, success and error cases.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.flow

import ru.obmetra.idabonent.domain.model.mnp.MnpModel

sealed class MnpSendCodeChange {
    /**
     * Cases without data are objects, so one instance is shared.
     */
    object EmptyPhoneConfirmChange : MnpSendCodeChange()
    object EmptyCodeConfirmChange : MnpSendCodeChange()
    object AwaitConfirmCodeChange : MnpSendCodeChange()
    data class ConfirmCodeSuccessChange(val model: MnpModel) : MnpSendCodeChange()
    data class ConfirmCodeErrorChange(val message: String) : MnpSendCodeChange()

    object EmptyPhoneRequestChange : MnpSendCodeChange()
    object AwaitRequestCodeChange : MnpSendCodeChange()
    object ConfirmRequestCodeSuccessChange : MnpSendCodeChange()
    data class ConfirmRequestCodeErrorChange(val message: String) : MnpSendCodeChange()
}
