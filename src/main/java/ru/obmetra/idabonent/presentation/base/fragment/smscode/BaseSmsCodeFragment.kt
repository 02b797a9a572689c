/*
 * Base fragment for screens that take an SMS code. When the view is created it picks a timer key,
 * observes timer state shared across the host activity, and starts the SMS User Consent flow with
 * a receiver for the retrieved message. The receiver opens the system consent screen, and an
 * approved result passes the message text to the subclass, which extracts and sets the code. The
 * receiver registered in onViewCreated is unregistered in onDestroyView, so the two calls must
 * stay paired.
 */
package ru.obmetra.idabonent.presentation.base.fragment.smscode

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

import com.google.android.gms.auth.api.phone.SmsRetriever

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.authorization.activity.AuthorizationActivity
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.SharedTimerViewModel
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerViewSate

@ExperimentalCoroutinesApi
@FlowPreview
abstract class BaseSmsCodeFragment(@LayoutRes layoutRes: Int) : BaseFragment(layoutRes) {

    companion object {
        /**
         * Request code that identifies the consent screen's result in onActivityResult.
         */
        private const val REQ_USER_CONSENT = 100
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var timerType: String
    /**
     * Receives the extracted code, which is null when extraction finds none.
     */
    protected abstract fun setSMSCode(code: String?)
    protected abstract fun extractCodeFromMessage(message: String): String?
    protected abstract fun renderTimerState(timerSate: SharedTimerViewSate)

    /**
     * Scoped to the host activity, so every fragment in that activity shares one timer state.
     */
    val sharedTimerViewModel by activityViewModel<SharedTimerViewModel>()

    private val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            // The consent intent is read from the broadcast extras; if it is absent, nothing
            // happens.
            val smsRetrieverStatus = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)

            // The user's answer comes back to onActivityResult under REQ_USER_CONSENT.
            smsRetrieverStatus?.apply { startActivityForResult(this, REQ_USER_CONSENT) }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQ_USER_CONSENT) {
            // A denied or cancelled consent, or a missing result, leaves the code unset.
            if (resultCode == Activity.RESULT_OK && data != null) {
                //That gives all message to us. We need to get the code from inside
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

                message?.let { setSMSCode(extractCodeFromMessage(it)) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // depends on the registration in onViewCreated.
        requireContext().unregisterReceiver(smsVerificationReceiver)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For AuthorizationActivity the key is its "EXTRA_TYPE_SCOPE" extra, or empty if that is
        // missing; otherwise it is the activity's simple class name.
        timerType = when (requireActivity()) {
            is AuthorizationActivity -> requireActivity().intent.getStringExtra("EXTRA_TYPE_SCOPE").orEmpty()
            else -> requireActivity().javaClass.simpleName
        }

        sharedTimerViewModel
            .observableState
            .observe(viewLifecycleOwner) { renderTimerState(it as SharedTimerViewSate) }
        // Asks for the remaining time under this key; the answer arrives through the observer
        // above.
        sharedTimerViewModel.dispatch(SharedTimerAction.CheckRemainingTimer(timerType))

        // A null sender lets a message from any sender qualify.
        SmsRetriever.getClient(requireActivity()).startSmsUserConsent(null)
        // Only broadcasts from holders of SmsRetriever.SEND_PERMISSION reach the receiver.
        requireContext().registerReceiver(
            smsVerificationReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }
}
