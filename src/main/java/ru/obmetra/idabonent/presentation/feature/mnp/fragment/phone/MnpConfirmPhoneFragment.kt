/*
 * Runs the step where the user enters a phone number for porting: the number goes to a
 * confirmation view model, and a confirmed phone moves the user to the code-sending destination.
 * Two observers run side by side. One, on the confirmation view model, shows loading, navigation
 * and errors. The other, on a shared resend timer, sets the countdown message and whether the
 * action button is enabled. Finishing input and timer expiry both ask the timer view model for a
 * fresh availability check.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController

import java.util.Date

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentMnpConfirmPhoneViewBinding
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmPhoneParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.authorization.activity.AuthorizationActivity
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.SharedTimerViewModel
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerAction
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.flow.MnpConfirmPhoneAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.timeMMSSFormat
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class MnpConfirmPhoneFragment : BaseFragment(R.layout.fragment_mnp_confirm_phone_view) {
    /**
     * Taken from the host activity's scope, so the host must be a BaseActivity or the cast throws;
     * lazy resolution happens on first use in onViewCreated.
     */
    private val viewModel: MnpConfirmPhoneViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get(
            MnpConfirmPhoneViewModel::class
        )
    }
    val binding: FragmentMnpConfirmPhoneViewBinding by viewBinding(
        FragmentMnpConfirmPhoneViewBinding::bind
    )
    /**
     * Scoped to the activity, so other fragments of the same activity see the same countdown.
     */
    private val sharedTimerViewModel: SharedTimerViewModel by activityViewModel<SharedTimerViewModel>()
    /**
     * Null until onViewCreated computes it; it is later passed with orEmpty.
     */
    var timerType: String? = null
    override fun onStop() {
        super.onStop()
        // Clears the typed number whenever the fragment stops, including when the next screen
        // covers it.
        binding.mnpConfirmPhoneFieldView.cleanText()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The timer is keyed by the authorization scope, or by the host activity name elsewhere
        timerType = if (requireActivity() is AuthorizationActivity) {
            // A missing extra becomes an empty string rather than null.
            requireActivity().intent.getStringExtra("EXTRA_TYPE_SCOPE").orEmpty()
        } else
            requireActivity().javaClass.simpleName
        viewModel.observableState.observe(viewLifecycleOwner) { state ->
            when {
                state.isAwaitConfirmPhone -> renderLoadingState(true)
                state.phone != null -> {
                    val phone = state.phone
                    renderLoadingState(false)
                    val action = MnpConfirmPhoneFragmentDirections.actionToSendCode(
                        phone
                    )
                    // Passes the confirmed phone as the argument of the send-code action.
                    findNavController().navigate(action)
                }
                state.errorMessage != null -> {
                    val error = state.errorMessage
                    renderLoadingState(false)
                    showErrorDialog(error)
                }
                state.isEmptyPhone -> renderLoadingState(false)
            }
        }
        sharedTimerViewModel.observableState.observe(viewLifecycleOwner) { sate ->
            when {
                sate.isAvailableCodeSend -> renderAvailableCodeSend(true)
                sate.isUnAvailableCodeSend -> renderAvailableCodeSend(false)
                // Expiry does not enable sending directly; the timer view model rechecks and
                // answers with an available or unavailable state.
                sate.isTimerFinish -> sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)
                sate.timerTick != null -> {
                    renderAvailableCodeSend(false)
                    // The tick is wrapped in a Date and formatted with timeMMSSFormat into the
                    // repeat-message template.
                    binding.smsCodeRepeatMessageView.text = String.format(
                        getString(R.string.sms_code_send_repeat_format),
                        Date(sate.timerTick).timeMMSSFormat()
                    )
                }
                sate.timerRemainingTick != null -> {
                    sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)
                }
            }
        }
        // Dispatched after both observers are attached, using the key computed above.
        sharedTimerViewModel.dispatch(SharedTimerAction.CheckRemainingTimer(timerType.orEmpty()))
        binding.mnpConfirmPhoneToolbarView.paddingTopSystemWindowInsets()
        binding.mnpConfirmPhoneActionView.marginBottomSystemWindowInsets()
        requireActivity().asBase()
            .setSupportActionBar(binding.mnpConfirmPhoneToolbarView)
        // Rechecks availability once input is finished, so the button state is recomputed with the
        // field's current validity.
        binding.mnpConfirmPhoneFieldView.doFinished {
            sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)
        }
        // The debounce keeps rapid taps from sending several confirmations; a null field value is
        // sent as an empty string.
        binding.mnpConfirmPhoneActionView.onClickedDebounce {
            val param = MnpConfirmPhoneParam(binding.mnpConfirmPhoneFieldView.getValue().orEmpty())
            viewModel.dispatch(
                MnpConfirmPhoneAction.ConfirmPhoneAction(
                    param
                )
            )
        }
    }

    /**
     * Sending is allowed only when both conditions hold: available with an invalid field still
     * disables the button. INVISIBLE hides the message but keeps its layout space.
     */
    fun renderAvailableCodeSend(isAvailable: Boolean) {
        binding.smsCodeRepeatMessageView.visibility = if (isAvailable) View.INVISIBLE else View.VISIBLE
        binding.mnpConfirmPhoneActionView.isEnabled =
            isAvailable && binding.mnpConfirmPhoneFieldView.isValidate()
    }

    fun renderLoadingState(isVisible: Boolean) {
        binding.mnpConfirmPhoneProgressView.root.isVisible = isVisible
    }
}
