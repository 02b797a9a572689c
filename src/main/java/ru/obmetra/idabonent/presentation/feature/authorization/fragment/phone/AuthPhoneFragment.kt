/*
 * Drives the phone-number step of authorization: the user picks a country code and types a number,
 * and the send button dispatches it to a phone view model whose state shows a progress view, opens
 * the SMS-code screen or shows an error dialog. A second, activity-wide timer view model decides
 * whether a code may be sent now. While a countdown runs, the timer view model disables sending
 * and shows the remaining time. The timer is keyed by a scope string that is read before the first
 * availability check is dispatched.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentAuthPhoneViewBinding
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.feature.authorization.activity.AuthorizationActivity
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone.flow.PhoneAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.SharedTimerViewModel
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showCodeCountriesDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.timeMMSSFormat
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding
import java.util.Date

@FlowPreview
@ExperimentalCoroutinesApi
class AuthPhoneFragment : BaseFragment(R.layout.fragment_auth_phone_view) {

    private val binding by viewBinding(FragmentAuthPhoneViewBinding::bind)
    /**
     * Resolved lazily from the hosting activity's scope, so the fragment must be attached to a
     * BaseActivity before first use.
     */
    private val viewModel by lazy {
        (requireActivity() as BaseActivity)
            .scope.get<AuthPhoneViewModel>()
    }
    private val sharedTimerViewModel by activityViewModel<SharedTimerViewModel>()


    /**
     * Key sent to the shared timer, so that countdowns for different scopes stay apart.
     */
    private var timerType: String? = null

    /**
     * Clears the typed number whenever the fragment stops, so a returning user starts with an
     * empty field.
     */
    override fun onStop() {
        super.onStop()
        binding.phoneFieldView.cleanText()
    }

    @Suppress("NAME_SHADOWING")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.phoneToolbarView.paddingTopSystemWindowInsets()
        binding.phoneActionView.marginBottomSystemWindowInsets()
        (requireActivity().asBase()).setSupportActionBar(binding.phoneToolbarView)
        binding.phoneFieldView.apply {
            // When input is finished, availability is rechecked, which also re-evaluates whether
            // the send button can be enabled.
            doFinished {
                sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)

            }
            doClickCode {
                showCodeCountriesDialog(it) { codeCountryModel ->
                    binding.phoneFieldView.cleanText()
                    binding.phoneFieldView.updateCountryCodeModel(codeCountryModel)

                }
            }
        }
        binding.phoneActionView.onClickedDebounce {
            // A null field value is sent as an empty string, leaving validation to the view model.
            val phone = binding.phoneFieldView.getValue() ?: ""
            viewModel.dispatch(PhoneAction.SendPhoneAction(phone))
        }
        viewModel.observableState.observe(viewLifecycleOwner) {
            // Only the first matching branch runs. For example, a state that is loading and also
            // has an error only shows the progress view.
            when {
                it.isLoadingState -> {
                    renderLoadingState(true)
                }
                it.phone != null -> {
                    val phone = it.phone
                    renderLoadingState(false)
                    // Hides the progress view and passes the submitted phone number to the
                    // SMS-code destination.
                    findNavController().navigate(AuthPhoneFragmentDirections.actionPhoneToSmsCode(phone))
                }
                it.errorMessage != null -> {
                    val errorMessage = it.errorMessage
                    renderLoadingState(false)
                    showErrorDialog(errorMessage)
                }
                it.codeCountries != null -> {
                    // Only entries whose codeCountry is "RUS" reach the country picker.
                    binding.phoneFieldView.updateData(it.codeCountries.filter { element ->
                        element.codeCountry == "RUS"
                    })
                }
            }
        }
        sharedTimerViewModel.observableState.observe(viewLifecycleOwner) {
            when {
                it.isAvailableCodeSend -> {
                    renderAvailableCodeSend(true)
                }
                it.isUnAvailableCodeSend -> {
                    renderAvailableCodeSend(false)
                }
                // A finished countdown or a remaining-time report both trigger a fresh
                // availability check rather than enabling sending directly.
                it.isTimerFinish -> {
                    sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)
                }
                it.timerTick != null -> {
                    renderAvailableCodeSend(false)
                    // The tick is treated as epoch milliseconds and formatted as minutes and
                    // seconds for the repeat message.
                    val date = Date(it.timerTick)
                    binding.smsCodeRepeatMessageView.text =
                        String.format(getString(R.string.sms_code_send_repeat_format), date.timeMMSSFormat())
                }
                it.timerRemainingTick != null -> {
                    sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)

                }
            }
        }
        // In AuthorizationActivity the key comes from the "EXTRA_TYPE_SCOPE" extra, defaulting to
        // empty. Any other host uses its class's simple name.
        timerType = if (requireActivity() is AuthorizationActivity) {
            this.requireActivity()
                .intent
                .getStringExtra("EXTRA_TYPE_SCOPE") ?: ""
        } else {
            requireActivity().javaClass.simpleName
        }
        sharedTimerViewModel.dispatch(SharedTimerAction.CheckRemainingTimer(timerType ?: ""))

        if ("ru.obmetra.idabonent".startsWith("ru.goldensim")) viewModel.dispatch(PhoneAction.LoadDataAction)

    }

    private fun renderAvailableCodeSend(isEnable: Boolean) {
        // The repeat message is hidden exactly when sending is allowed. The button additionally
        // requires a valid number, so isEnable true with an invalid number still leaves it
        // disabled.
        binding.smsCodeRepeatMessageView.isInvisible = isEnable
        binding.phoneActionView.isEnabled = isEnable && binding.phoneFieldView.isValidate()
    }

    private fun renderLoadingState(isLoading: Boolean) {
        // Toggles the included progress layout's root.
        binding.phoneProgressView.root.isVisible = isLoading
    }
}
