/*
 * Drives the SMS-code screen that verifies a sale point. When the fragment is created, it asks the
 * point view model for the point. When the view is created, it starts the shared countdown,
 * requests a code and registers a receiver for the SMS user-consent flow. Two observed states
 * render the screen: the timer state switches between the resend button and the countdown message,
 * and the point state shows the phone description, loading, errors and success. Codes are entered
 * by typing or taken from a consented SMS in onActivityResult. The receiver registration in
 * onViewCreated is paired with its removal in onDestroyView.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.google.android.gms.auth.api.phone.SmsRetriever

import java.util.Date

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentAuthSmsCodeViewBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.view.backstack.SalePointBackStackContract
import ru.obmetra.idabonent.presentation.feature.authorization.activity.AuthorizationActivity
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.SharedTimerViewModel
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerificationAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.timeMMSSFormat
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class PointVerifiedFragment :
    BaseFragment(R.layout.fragment_auth_sms_code_view),
    SalePointBackStackContract {

    private companion object {
        private const val ONE_VALUE = 1L
    }

    /**
     * The view model is resolved lazily from the hosting activity's scope, so the fragment must be
     * attached at first access. The cast throws if the activity is not a BaseActivity.
     */
    private val viewModel: PointVerifiedViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<PointVerifiedViewModel>()
    }

    /**
     * The timer view model is scoped to the activity, so its countdown state is shared with other
     * fragments of the same activity.
     */
    private val sharedTimerViewModel:
            SharedTimerViewModel by activityViewModel()

    override fun onBackPressed(): Boolean {
        return true
    }

    private val binding: FragmentAuthSmsCodeViewBinding by viewBinding(
        FragmentAuthSmsCodeViewBinding::bind
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs once per fragment instance rather than once per view, so recreating the view
        // does not request the point again.
        viewModel.dispatch(PointVerificationAction.GetPointAction)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // An unregister call throws IllegalArgumentException for a receiver that is not
        // registered, so this must stay paired with the registration at the end of onViewCreated.
        requireContext().unregisterReceiver(smsVerificationReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.smsCodeToolbarView.paddingTopSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(
            binding.smsCodeToolbarView
        )

        binding.smsCodeEditView.doFinishedEdit { smsCode ->
            viewModel.dispatch(PointVerificationAction.CreatePointAction(smsCode))
        }

        // Resending clears the typed code, restarts the shared countdown and requests a new SMS,
        // in that order.
        binding.smsCodeSendView.setOnClickListener {
            binding.smsCodeEditView.text?.clear()

            sharedTimerViewModel.dispatch(
                SharedTimerAction.StartTimer
            )
            viewModel.dispatch(PointVerificationAction.SendRequestVerificationAction)
        }

        val receiver = when (requireActivity()) {
            is AuthorizationActivity -> {
                requireActivity().intent.getStringExtra("EXTRA_TYPE_SCOPE")
            }

            else -> {
                requireActivity()::class.java.simpleName
            }
        }

        // Only the first matching branch runs. For example, a state with both isAvailableCodeSend
        // and timerTick only toggles the button and leaves the message untouched.
        sharedTimerViewModel.observableState.observe(viewLifecycleOwner) { state ->

            when {
                state.isAvailableCodeSend -> {
                    renderAvailableCodeSend(true)
                }

                state.isUnAvailableCodeSend -> {
                    renderAvailableCodeSend(false)
                }

                // Both a finished timer and a remaining tick ask the timer model to recheck
                // availability. The answer comes back through this observer as isAvailableCodeSend
                // or isUnAvailableCodeSend.
                state.isTimerFinish -> {
                    sharedTimerViewModel.dispatch(
                        SharedTimerAction.CheckAvailableCodeSend
                    )
                }

                state.timerTick != null -> {
                    // One second is added before formatting. For example, a tick of 4000 ms
                    // becomes Date(5000).
                    val mills = state.timerTick + ONE_VALUE * 1000L
                    val date = Date(mills)

                    val timeMessage = String.format(
                        getString(R.string.sms_code_send_repeat_format),
                        date.timeMMSSFormat()
                    )
                    binding.smsCodeRepeatMessageView.text = timeMessage
                }

                state.timerRemainingTick != null -> {
                    sharedTimerViewModel.dispatch(
                        SharedTimerAction.CheckAvailableCodeSend
                    )
                }
            }
        }

        viewModel.observableState.observe(viewLifecycleOwner) { state: PointVerifiedSmsViewState ->

            when {
                // Success is checked before phone, so a state carrying both completes verification
                // without redrawing the description.
                state.isSuccessCreatePointState -> {
                    renderLoadingState(false)
                    viewModel.dispatch(PointVerificationAction.CompleteVerificationAction)
                }

                state.phone != null -> {
                    val phone = state.phone

                    val changeNumber = resources.getString(R.string.change_number)
                    val sendCode = resources.getString(R.string.sms_code_send_number)
                    val sendCodeByPhone = String.format(sendCode, phone)
                    val message = "$sendCodeByPhone $changeNumber"

                    // The span starts after the single space and covers only the change-number
                    // text. For example, a 20-character prefix and a 12-character link give a
                    // 33-character message with the span running from 21 to 33.
                    val spannable = SpannableString(message)
                    spannable.setSpan(object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }

                        override fun onClick(widget: View) {
                            // Tapping the link delegates to the activity's back handling instead
                            // of this fragment's onBackPressed.
                            requireActivity().onBackPressed()
                        }
                    }, sendCodeByPhone.length + 1, sendCodeByPhone.length + changeNumber.length + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                    binding.smsCodeDescriptionView.apply {
                        text = spannable
                        // ClickableSpan receives taps only when a LinkMovementMethod is set.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }

                state.isLoadingSmsCodeState -> {
                    renderLoadingState(true)
                }

                state.errorMessage != null -> {
                    val error = state.errorMessage

                    renderLoadingState(false)
                    // Dismissing the error clears the code field so a new code can be typed.
                    showErrorDialog(error) {
                        binding.smsCodeEditView.text?.clear()
                    }
                }
            }
        }

        // The first countdown and code request run on every view creation, mirroring the resend
        // button.
        sharedTimerViewModel.dispatch(
            SharedTimerAction.StartTimer
        )

        viewModel.dispatch(PointVerificationAction.SendRequestVerificationAction)

        val client = SmsRetriever.getClient(requireActivity())
        // A null sender accepts a consent prompt for a message from any number.
        client.startSmsUserConsent(null)
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Passing SEND_PERMISSION limits delivery to broadcasters holding that permission.
        requireContext().registerReceiver(
            smsVerificationReceiver,
            filter,
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    /**
     * The receiver is held as a property, so register and unregister use the same instance.
     */
    private val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras

            @Suppress("DEPRECATION")
            val smsRetrieverStatus = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
            // The consent screen is launched with request code 100, which onActivityResult
            // matches.
            smsRetrieverStatus?.let { consentIntent ->
                startActivityForResult(consentIntent, 100)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes and a declined consent leave the field unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

                message?.let {
                    // Takes the first four-digit code found in the SMS text
                    val pattern = Regex("\\d{4}")
                    // Only the first four consecutive digits are taken. For example, "Code 12345"
                    // yields "1234".
                    val smsCode = pattern.find(message)?.value

                    binding.smsCodeEditView.setText(smsCode)
                }
            }
        }
    }

    private fun renderAvailableCodeSend(isEnabled: Boolean) {
        // The two views swap places. Invisible keeps each view's layout space, so the screen does
        // not shift when they toggle.
        binding.smsCodeRepeatMessageView.isInvisible = isEnabled
        binding.smsCodeSendView.isInvisible = !isEnabled
    }

    private fun renderLoadingState(isLoading: Boolean) {
        // The overlay is shown only while a request is in progress and is hidden again on success
        // or error.
        binding.smsCodeLoadingView.root.isVisible = isLoading
    }
}
