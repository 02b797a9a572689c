/*
 * Fragment for the SMS confirmation step of authorization. Input from the code field goes to the
 * view model as a confirm action, and its observed state either finishes the host activity with a
 * result or shows an error. A shared timer, started when the view is created, feeds
 * renderTimerState, which toggles between the countdown text and the resend button. Each onResume
 * rebuilds the description text with a clickable tail that navigates back.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.code

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.navigation.fragment.navArgs
import java.util.Date
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentAuthSmsCodeViewBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.smscode.BaseSmsCodeFragment
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.flow.AuthSmsCodeAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.flow.AuthSmsCodeViewState
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerViewSate
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.timeMMSSFormat
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class AuthSmsCodeFragment : BaseSmsCodeFragment(R.layout.fragment_auth_sms_code_view) {

    /**
     * Resolved lazily from the activity's scope, so it must first be read only while the fragment
     * is attached; requireActivity throws otherwise.
     */
    internal val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<AuthSmsCodeViewModel>()
    }

    val binding by viewBinding(FragmentAuthSmsCodeViewBinding::bind)

    internal val args by navArgs<AuthSmsCodeFragmentArgs>()

    override fun extractCodeFromMessage(message: String): String? {
        // Returns the first run of four digits, so "code 123456" yields "1234" and a message with
        // no four-digit run yields null.
        val re = Regex("\\d{4}")
        return re.find(message)?.value
    }

    override fun onResume() {
        super.onResume()

        // appName holds the change_number string, which becomes the clickable tail after a single
        // space.
        val appName = resources.getString(R.string.change_number)
        val textWithAppend = String.format(resources.getString(R.string.sms_code_send_number), args.phone)
        val textWithAppendClickable = "$textWithAppend $appName"
        val spannable = SpannableString(textWithAppendClickable)

        val clickableAppName = object : ClickableSpan() {
            override fun onClick(widget: View) {
                requireActivity().onBackPressed()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // Start skips the joining space; with textWithAppend of length 20 and appName of length 5
        // the span covers indices 21 to 26, the whole tail.
        spannable.setSpan(
            clickableAppName,
            textWithAppend.length + 1,
            textWithAppend.length + appName.length + 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.smsCodeDescriptionView.text = spannable
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan.
        binding.smsCodeDescriptionView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setting padding to top system insets
        binding.smsCodeToolbarView.paddingTopSystemWindowInsets()
        // setting toolbar to SupportActionBar
        requireActivity().asBase().setSupportActionBar(binding.smsCodeToolbarView)

        binding.smsCodeEditView.doFinishedEdit {
            viewModel.dispatch(AuthSmsCodeAction.SendConfirmPhoneAction(args.phone, it))
        }
        binding.smsCodeSendView.setOnClickListener(SmsCodeSendClickListener(this, binding))

        // Branches are checked in order and only the first match runs, so loading wins over a
        // result, and a representer result wins over activation and error.
        viewModel.observableState.observe(viewLifecycleOwner) { state: AuthSmsCodeViewState ->
            when {
                state.isLoadingSmsCodeState -> renderLoadingState(true)
                state.representerModel != null -> {
                    val representerModel = state.representerModel

                    renderLoadingState(false)
                    val data = Intent()
                    // The representer result returns only its id, while the activation branch puts
                    // the whole model in its extra.
                    data.putExtra("EXTRA_RESULT_REPRESENTER_AUTH", representerModel.id)
                    requireActivity().setResult(Activity.RESULT_OK, data)
                    requireActivity().finish()
                }
                state.activationModel != null -> {
                    val activationModel = state.activationModel

                    renderLoadingState(false)
                    val data = Intent()
                    data.putExtra("EXTRA_RESULT_ACTIVATION_AUTH", activationModel)
                    requireActivity().setResult(Activity.RESULT_OK, data)
                    requireActivity().finish()
                }
                state.errorMessage != null -> {
                    val errorMessage: String = state.errorMessage

                    renderLoadingState(false)
                    // Clearing the field when the dialog is closed lets the user type a fresh
                    // code.
                    showErrorDialog(errorMessage) {
                        binding.smsCodeEditView.text?.clear()
                    }
                }
            }
        }

        // TIMER LOGIC
        sharedTimerViewModel.dispatch(SharedTimerAction.StartTimer)
    }

    fun renderAvailableCodeSend(available: Boolean) {
        with(binding) {
            // INVISIBLE keeps each view's space in the layout, so swapping the message and the
            // button does not shift the surrounding views.
            smsCodeRepeatMessageView.visibility  = if (available) View.INVISIBLE else View.VISIBLE
            smsCodeSendView.visibility  = if (available) View.VISIBLE else View.INVISIBLE
        }
    }

    fun renderLoadingState(loading: Boolean) {
        with(binding) {
            smsCodeLoadingView.root.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only the first true flag is handled; both timer finish and a remaining tick ask the timer
     * view model to recheck whether a resend is allowed.
     */
    override fun renderTimerState(state: SharedTimerViewSate) {
        when {
            state.isAvailableCodeSend -> renderAvailableCodeSend(true)
            state.isUnAvailableCodeSend -> renderAvailableCodeSend(false)
            state.isTimerFinish -> {
                sharedTimerViewModel.dispatch(
                    SharedTimerAction.CheckAvailableCodeSend
                )
            }
            state.timerTick != null -> {
                // One second is added before formatting, so a tick of 59000 ms is formatted from a
                // Date of 60000 ms.
                val newDate = Date(state.timerTick + 1000)
                binding.smsCodeRepeatMessageView.text = String.format(
                    getString(R.string.sms_code_send_repeat_format),
                    newDate.timeMMSSFormat()
                )
            }
            state.timerRemainingTick != null -> {
                sharedTimerViewModel.dispatch(
                    SharedTimerAction.CheckAvailableCodeSend
                )
            }
        }
    }

    override fun setSMSCode(smsCode: String?) {
        // Fills the code field with the given value; whether this starts the finished-edit
        // callback depends on smsCodeEditView.
        binding.smsCodeEditView.setText(smsCode)
    }
}
