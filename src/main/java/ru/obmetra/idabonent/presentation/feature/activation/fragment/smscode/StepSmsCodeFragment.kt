/*
 * Drives the SMS code step of phone activation. It shows the user's phone with a tappable
 * change-number link, sends a typed or auto-read code for confirmation, and runs the resend
 * countdown. Phone fetch, code confirmation and code requests go through viewModel, while the
 * countdown goes through sharedTimerViewModel from the base class. onViewCreated wires the
 * listeners and starts observing state before it asks for the phone, so the phone result is
 * rendered. A resend restarts the shared timer and requests a new code at the same time.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import java.util.Date

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepSmsCodeLayoutBinding
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.smscode.BaseSmsCodeFragment
import ru.obmetra.idabonent.presentation.base.view.backstack.EsimBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeViewState
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerViewSate
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.timeMinuteSecondsFormat
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

/** Phone activation sms code step */
@ExperimentalCoroutinesApi
@FlowPreview
class StepSmsCodeFragment : BaseSmsCodeFragment(R.layout.step_sms_code_layout),
        EsimBackStackContract {

    /**
     * Resolved from the hosting activity's scope on first use. The host must be a BaseActivity or
     * the cast throws.
     */
    private val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<ConfirmSmsCodeViewModel>()
    }

    val binding by viewBinding { StepSmsCodeLayoutBinding.bind(it) }

    /**
     * Returns the first four consecutive digits found anywhere in the message, so "Code 12345"
     * yields "1234". It returns null when no such run exists.
     */
    override fun extractCodeFromMessage(message: String): String? {
        // First sequence of 4 digits in the message
        val otpPattern = "\\d{4}".toRegex()
        val matchResult = otpPattern.find(message)
        return matchResult?.value
    }

    /**
     * Returns true on every call, whatever the screen state.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            smsCodeToolbarView.paddingTopSystemWindowInsets()
            requireActivity().asBase().setSupportActionBar(smsCodeToolbarView)
            smsCodeEditView.doFinishedEdit { dispatchConfirmSmsCodeAction(it) }
            smsCodeSendView.setOnClickListener {
                // A resend restarts the timer and requests a new code.
                sharedTimerViewModel.dispatch(SharedTimerAction.StartTimer)
                viewModel.dispatch(ConfirmSmsCodeAction.GetRequestSmsCodeAction)
            }
        }
        // Bound to the view lifecycle, so no rendering reaches a destroyed view.
        viewModel.observableState.observe(viewLifecycleOwner) { renderState(it) }
        // At enter to screen need fetch user phone
        viewModel.dispatch(ConfirmSmsCodeAction.GetPhoneSmsCodeAction)
    }

    private fun renderState(viewState: ConfirmSmsCodeViewState) {
        // Only the first matching branch runs. A loading state hides a phone or error in the same
        // state, and a phone hides success or error.
        when {
            viewState.isLoadingSmsCodeState -> renderLoadingState(true)
            viewState.phone != null -> {
                val phoneNumber = viewState.phone
                val removePhoneString = resources.getString(R.string.change_number)
                val sendCodeString = resources.getString(R.string.sms_code_send_number)
                val textForChange = String.format(sendCodeString, phoneNumber)
                // The single space here is why both span offsets below add 1.
                val finalText = "$textForChange $removePhoneString"
                val spannableString = SpannableString(finalText)
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        requireActivity().onBackPressed()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }
                // Covers exactly the appended change-number text. For example, a 30-char prefix
                // and a 14-char link give a span from 31 to 45.
                spannableString.setSpan(
                        clickableSpan,
                        textForChange.length + 1,
                        textForChange.length + removePhoneString.length + 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.smsCodeDescriptionView.text = spannableString
                // Without a LinkMovementMethod, taps never reach the ClickableSpan.
                binding.smsCodeDescriptionView.movementMethod = LinkMovementMethod.getInstance()
            }
            viewState.isSuccessSmsCodeState -> renderLoadingState(false)
            viewState.errorMessage != null -> {
                renderLoadingState(false)
                val errorMessage = viewState.errorMessage
                // Clearing the field on dismissal lets the user type a fresh code after a failed
                // confirmation.
                showErrorDialog(errorMessage) {
                    binding.smsCodeEditView.text?.clear()
                }
            }
        }
    }

    /**
     * Receives the code the base class read from an incoming message.
     */
    override fun setSMSCode(smsCode: String?) {
        binding.smsCodeEditView.setText(smsCode)
    }

    fun renderLoadingState(isLoading: Boolean) {
        binding.smsCodeLoadingView.root.isVisible = isLoading
    }

    private fun dispatchConfirmSmsCodeAction(value: String) {
        viewModel.dispatch(ConfirmSmsCodeAction.SendConfirmSmsCodeAction(ConfirmCodeParam(value)))
    }

    override fun renderTimerState(sharedTimerViewState: SharedTimerViewSate) {
        // Branch order matters. An availability flag wins over a finished timer, a tick or a
        // remaining-time check in the same state.
        when {
            sharedTimerViewState.isAvailableCodeSend -> renderAvailableCodeSend(true)
            sharedTimerViewState.isUnAvailableCodeSend -> renderAvailableCodeSend(false)
            // A finished countdown triggers a fresh availability check rather than directly
            // showing the send button.
            sharedTimerViewState.isTimerFinish -> sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)
            sharedTimerViewState.timerTick != null -> {
                renderAvailableCodeSend(false)
                // One second is added before formatting, so a tick of 4500 ms is formatted as 5500
                // ms.
                val date = Date(sharedTimerViewState.timerTick + 1000)
                binding.smsCodeRepeatMessageView.text = String.format(getString(R.string.sms_code_send_repeat_format), date.timeMinuteSecondsFormat())
            }
            sharedTimerViewState.timerRemainingTick != null -> {
                // Positive remaining time means a countdown is still running, so only availability
                // is checked. Zero or less starts a new timer.
                if (sharedTimerViewState.timerRemainingTick > 0) {
                    sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)
                } else {
                    sharedTimerViewModel.dispatch(SharedTimerAction.StartTimer)
                }
            }
        }
    }

    fun renderAvailableCodeSend(isAvailable: Boolean) {
        // Exactly one of the repeat message and the send button is visible. Invisible, unlike
        // gone, keeps each view's layout space.
        binding.smsCodeRepeatMessageView.isInvisible = isAvailable
        binding.smsCodeSendView.isInvisible = !isAvailable
    }
}
