/*
 * Handles the resend tap on the SMS code screen. It works on three things: the fragment's binding,
 * its shared timer view model and its own view model.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.code

import android.view.View
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.databinding.FragmentAuthSmsCodeViewBinding
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.flow.AuthSmsCodeAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerAction

/**
 * Resend tap: clears the typed code, hides the resend button until the timer that starts again
 * runs out, and asks for a new code for the same phone.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class SmsCodeSendClickListener(
    private val fragment: AuthSmsCodeFragment,
    private val binding: FragmentAuthSmsCodeViewBinding
) : View.OnClickListener {

    override fun onClick(view: View?) {
        binding.smsCodeEditView.text?.clear()
        // The resend option is turned off before anything is dispatched, so the screen never
        // offers it while a new request is going out.
        fragment.renderAvailableCodeSend(false)
        fragment.sharedTimerViewModel.dispatch(SharedTimerAction.StartTimer)
        // The phone comes from the fragment's navigation args, the same number the first code was
        // sent to.
        fragment.viewModel.dispatch(AuthSmsCodeAction.SendRequestCodeAction(fragment.args.phone))
    }
}
