/*
 * Runs the screen where the user types the SMS code sent to the phone passed in navigation
 * arguments. Input completion and resend clicks become actions dispatched to the view model, and
 * its observed state either shows loading, navigates to the transfer-date screen or shows an error
 * dialog. A shared timer inherited from the base fragment controls the resend button. The timer is
 * started at the end of view setup, and again on each resend.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.code

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentMnpSendCodeViewBinding
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmCodeParam
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmPhoneParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.smscode.BaseSmsCodeFragment
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerViewSate
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.flow.MnpSendCodeAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.timeMinuteSecondsFormat
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class MnpSendCodeFragment :
    BaseSmsCodeFragment(R.layout.fragment_mnp_send_code_view) {

    /**
     * Resolved lazily from the hosting activity's scope. The cast throws if the activity is not a
     * BaseActivity.
     */
    private val viewModel: MnpSendCodeViewModel by lazy {
        (requireActivity() as BaseActivity)
            .scope
            .get<MnpSendCodeViewModel>()
    }

    private val binding by viewBinding(FragmentMnpSendCodeViewBinding::bind)

    private val args: MnpSendCodeFragmentArgs by navArgs()


    /**
     * Returns the first run of four consecutive digits, or null if there is none. For example,
     * "Your code 12345" yields "1234". The pattern is compiled again on every call.
     */
    override fun extractCodeFromMessage(message: String): String? {
        val pattern: Pattern = Pattern.compile("\\d{4}")
        val matcher: Matcher = pattern.matcher(message)
        return if (matcher.find()) {
            matcher.group(0)
        } else {
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mnpSendCodeToolbarView.paddingTopSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(binding.mnpSendCodeToolbarView)

        val changeNumberText = resources.getString(R.string.change_number)
        val description = String.format(
            resources.getString(R.string.sms_code_send_number),
            args.phone
        )

        // The "change number" part of the text navigates back to the phone input
        val spannableString = SpannableString("$description $changeNumberText")
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                requireActivity().onBackPressed()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // The span starts one character past the description, skipping the joining space, so it
        // covers exactly the change-number text. For example, a 20-character description and an
        // 8-character label give a span from 21 to 29.
        spannableString.setSpan(
            clickableSpan,
            description.length + 1,
            description.length + changeNumberText.length + 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.mnpSendCodeDescriptionView.apply {
            text = spannableString
            // Without LinkMovementMethod, taps on the clickable span would not reach its onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // The finished code is sent together with the phone from the arguments, so the view model
        // confirms against that number.
        binding.mnpSendCodeEditView.doFinishedEdit {
            viewModel.dispatch(
                MnpSendCodeAction.InputCodeFinish(
                    MnpConfirmCodeParam(
                        code = it,
                        phone = args.phone
                    )
                )
            )
        }

        // The views are swapped and the timer restarted before the request is dispatched, so the
        // resend button is hidden during the new countdown whatever the request's outcome.
        binding.mnpSendCodeActionView.onClickedDebounce {
            binding.mnpSendCodeRepeatMessageView.isVisible = true
            binding.mnpSendCodeActionView.isInvisible = true

            sharedTimerViewModel.dispatch(
                SharedTimerAction.StartTimer
            )

            viewModel.dispatch(
                MnpSendCodeAction.RepeatRequestCodeAction(
                    MnpConfirmPhoneParam(args.phone)
                )
            )
        }

        // The first matching branch wins. While a confirmation is awaited, loading is shown even
        // if other fields are set.
        viewModel.observableState.observe(viewLifecycleOwner) {
            when {
                it.isAwaitConfirmCode -> {
                    renderLoadingState(true)
                }
                it.mnp != null -> {
                    val mnp = it.mnp!!
                    renderLoadingState(false)
                    // The phone from the arguments is written into the result object before it is
                    // passed to the next screen.
                    mnp.phone = args.phone
                    val action =
                        MnpSendCodeFragmentDirections.actionToTransferDate(
                            mnp
                        )
                    findNavController().navigate(action)
                }
                it.isErrorConfirmCode -> {
                    val message = it.errorMessage
                    // Only a failed confirmation clears the typed code. A failed resend request
                    // leaves it in place.
                    binding.mnpSendCodeEditView.text?.clear()
                    renderLoadingState(false)
                    showErrorDialog(message)
                }
                it.isErrorConfirmRequestCode -> {
                    val message = it.errorMessage
                    renderLoadingState(false)
                    showErrorDialog(message)
                }
            }
        }

        // This runs on every view creation, so recreating the view restarts the countdown.
        sharedTimerViewModel.dispatch(
            SharedTimerAction.StartTimer
        )
    }

    /**
     * Exactly one of the countdown message and the resend button is invisible at a time.
     * isInvisible keeps the hidden view's layout space.
     */
    fun renderAvailableCodeSend(isAvailable: Boolean) {
        binding.mnpSendCodeRepeatMessageView
            .isInvisible = isAvailable

        binding.mnpSendCodeActionView
            .isInvisible = isAvailable.not()
    }

    fun renderLoadingState(isShowView: Boolean) {
        binding.mnpSendCodeProgressView
            .root.isVisible = isShowView
    }

    /**
     * Branches are checked in this order and only the first true one acts. A finished timer and a
     * remaining tick both ask the timer view model to recheck availability rather than changing
     * views here.
     */
    override fun renderTimerState(state: SharedTimerViewSate) {
        when {
            state.isAvailableCodeSend -> {
                renderAvailableCodeSend(true)
            }
            state.isUnAvailableCodeSend -> {
                renderAvailableCodeSend(false)
            }
            state.isTimerFinish -> {
                sharedTimerViewModel.dispatch(
                    SharedTimerAction.CheckAvailableCodeSend
                )
            }
            state.timerTick != null -> {
                // One second is added before formatting, so a tick of 59000 ms is shown as the
                // time for 60000 ms.
                val date = Date(state.timerTick!! + 1000)
                binding.mnpSendCodeRepeatMessageView.text = String.format(
                    getString(R.string.mnp_send_code_repeat_format),
                    date.timeMinuteSecondsFormat()
                )
            }
            state.timerRemainingTick != null -> {
                sharedTimerViewModel.dispatch(
                    SharedTimerAction.CheckAvailableCodeSend
                )
            }
        }
    }

    /**
     * Writes the given code into the input field, replacing what was typed.
     */
    override fun setSMSCode(smsCode: String?) {
        binding.mnpSendCodeEditView.setText(smsCode)
    }
}
