/*
 * Builds the flow for a get-phone action by wrapping the view model's phone flow so that each
 * value it emits becomes a GetPhoneChange.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

internal class BuildFlowGetPhoneLambda(
    private val viewModel: ConfirmSmsCodeViewModel
) {
    suspend operator fun invoke(action: ConfirmSmsCodeAction.GetPhoneSmsCodeAction): Flow<ConfirmSmsCodeChange.GetPhoneChange> {
        // fetchPhone is called right away, but values are mapped only when the result is
        // collected.
        return GetPhoneMapFlow(viewModel.fetchPhone())
    }
}
