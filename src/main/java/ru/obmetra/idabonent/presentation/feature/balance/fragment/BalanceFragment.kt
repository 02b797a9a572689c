/*
 * Shows a balance top-up screen: the user enters a phone number and a sum, and the app opens a
 * payment web page for the invoice it creates. onViewCreated wires up the phone field, the sum
 * field and the pay button, starts observing the view model, and then dispatches LoadDataAction.
 * Each state the view model emits updates the loading indicator, commission text, country codes
 * and limits. When a state carries commission settings, two watchers are installed on the sum
 * field: one keeps the rouble suffix, and the other strips the sum to a bare cost and dispatches
 * cost and commission actions. The pay button is enabled only while both the phone and sum flags
 * are true.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import android.os.Bundle
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.core.widget.doOnTextChanged
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentBalanceLayoutBinding
import ru.obmetra.idabonent.domain.usecase.payment.param.CreateInvoiceBalanceParam
import ru.obmetra.idabonent.domain.usecase.payment.param.GetActualCostParam
import ru.obmetra.idabonent.domain.usecase.payment.param.GetCalculateCommissionParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.permission.PermissionManagerImpl
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceAction
import ru.obmetra.idabonent.presentation.feature.web.activity.WebActivity
import ru.obmetra.idabonent.presentation.feature.web.delegate.PaymentWebClientDelegate
import ru.obmetra.idabonent.presentation.feature.web.delegate.registerForWebClientResult
import ru.obmetra.idabonent.presentation.utils.PermissionsUtils
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.asHtml
import ru.obmetra.idabonent.presentation.utils.extensions.doSpanUrlClick
import ru.obmetra.idabonent.presentation.utils.extensions.hideKeyboard
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showCodeCountriesDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showContactsDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showScrollableDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showSuccessDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class BalanceFragment : BaseFragment(R.layout.fragment_balance_layout) {
    /**
     * Resolved lazily from the host activity's scope on first access, so the host must be a
     * BaseActivity or the cast throws.
     */
    private val viewModel: BalanceViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<BalanceViewModel>()
    }
    private val binding by viewBinding(FragmentBalanceLayoutBinding::bind)

    /**
     * Set by the sum watcher and read together with isActualPhone whenever the pay button's
     * enabled state is recomputed.
     */
    private var isActualCost: Boolean = false
    private var isActualPhone: Boolean = false
    /**
     * Both watchers are kept so a later commission state can remove the old one before adding a
     * new one; otherwise listeners would pile up and dispatch duplicate actions on every
     * keystroke.
     */
    private var sumSymbolWatcher: TextWatcher? = null
    private var sumCostWatcher: TextWatcher? = null

    /**
     * Built as a property initializer so the requester is subscribed while the fragment is being
     * constructed, before any click can call request().
     */
    private val permissionRequester = PermissionManagerImpl(this)
        .forPermission(PermissionsUtils.readContactPermission)
        .onDenied {
            PermissionsUtils.showDeniedDialog(
                this,
                getString(R.string.permission_contacts_settings)
            )
        }
        .onGranted {
            // On grant, the keyboard is hidden and the picked contact is written into the phone
            // field.
            hideKeyboard()
            showContactsDialog { binding.replenishPhoneView.setValue(it) }
        }
        .onRationale { requester ->
            PermissionsUtils.showRationaleDialog(
                this,
                getString(R.string.permission_contacts_rationale),
                requester
            )
        }
        .subscribe(this)

    /**
     * Registered at construction time, as result launchers must be registered before the fragment
     * is started.
     */
    private val webLauncher = registerForWebClientResult(
        delegateType = "PAYMENT_TYPE",
        successResult = {
            showSuccessDialog(getString(R.string.web_payment_success)) {
                // After a successful payment, the dialog's callback closes the whole host activity
                // rather than just this screen.
                requireActivity().finish()
            }
        },
        errorResult = { showErrorDialog(getString(R.string.web_payment_error)) }
    )

    /**
     * The leading space is part of the suffix, so the regex character class built from it also
     * strips spaces.
     */
    private val symbolRouble: String by lazy { " ${getString(R.string.symbol_rouble)}" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.replenishToolbarView.paddingTopSystemWindowInsets()
        binding.replenishActionView.marginBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(binding.replenishToolbarView)

        // The cost is every character of the field except spaces, suffix characters, commas and
        // dots; for example, "12.5" followed by the suffix gives "125".
        binding.replenishActionView.onClickedDebounce {
            viewModel.dispatch(
                BalanceAction.CreateInvoicePaymentAction(
                    CreateInvoiceBalanceParam(
                        phone = binding.replenishPhoneView.getValue().orEmpty(),
                        cost = binding.replenishSumView.text.toString().replace("[${symbolRouble},.]".toRegex(), "")
                    )
                )
            )
        }

        with(binding.replenishPhoneView) {
            doClickOptional { permissionRequester.request() }
            // The callback reports whether the phone matches its expected format, and the button
            // state is recomputed from it.
            doFinished { isMatches ->
                isActualPhone = isMatches
                binding.replenishActionView.isEnabled = isActualPhone && isActualCost
            }
            doClickCode { codes ->
                showCodeCountriesDialog(codes) { code ->
                    cleanText()
                    // The typed number is cleared first so digits entered for the old country code
                    // are not kept under the new one.
                    updateCountryCodeModel(code)
                }
            }
        }

        // The field starts with only the suffix, which the sum watchers strip to an empty cost.
        binding.replenishSumView.setText(symbolRouble)

        // Only non-null state fields are applied, so values from earlier states stay on screen
        // until replaced.
        viewModel.observableState.observe(viewLifecycleOwner, { state ->
            binding.replenishLoadingView.isVisible =
                state.isLoadingData || state.isAwaitingCreateInvoice

            state.calculateCommission?.let { commission ->
                val fixCommissionValue = "%.2f".format(Locale.getDefault(), commission)
                val textCommission = getString(R.string.replenish_amount_with_commission)
                    .format(fixCommissionValue)
                binding.replenishCommissionView.text = textCommission
            }

            // Every state that carries an invoice launches the payment page with that invoice's
            // urlPayment.
            state.invoice?.run {
                val intent = WebActivity.intentForResult(
                    requireContext(), urlPayment, PaymentWebClientDelegate()
                )
                webLauncher.launch(intent)
            }

            state.codeCountries?.let { binding.replenishPhoneView.updateData(it) }

            state.commission?.run {
                // Copied to a local value so the span click handler uses the agreement text from
                // this commission.
                val userAgreement = termsAndConditions
                binding.replenishConditionsAndLimitsView.doSpanUrlClick {
                    showScrollableDialog(
                        userAgreement.asHtml(), getString(R.string.replenish_terms_title)
                    )
                }

                // The limit hint is shown when either bound is non-zero; both being zero hides it.
                if (minCost != 0 || maxCost != 0) {
                    binding.replenishHintLimitView.text = getString(R.string.replenish_sum_range_format)
                        .format(minCost, maxCost)
                    binding.replenishHintLimitView.isVisible = true
                } else {
                    binding.replenishHintLimitView.isVisible = false
                }

                // Keeps the rouble symbol at the end of the sum and the cursor before it
                sumSymbolWatcher?.let { binding.replenishSumView.removeTextChangedListener(it) }
                // Empty text is skipped, so clearing the field completely leaves it without the
                // suffix. When the suffix is broken, the field is rewritten as digits plus suffix.
                // That rewrite fires this watcher again, but the new text ends with the suffix, so
                // it stops there.
                sumSymbolWatcher = binding.replenishSumView.doOnTextChanged { text, _, _, _ ->
                    if (text.isNullOrEmpty().not()) {
                        val textWithoutSymbol = text.toString()
                            .replace("[${symbolRouble},.]".toRegex(), "")
                        // Once no digits remain, the stale commission text is cleared.
                        if (textWithoutSymbol.isEmpty()) binding.replenishCommissionView.text = ""
                        if (text.toString().endsWith(symbolRouble).not()) {
                            binding.replenishSumView.setText(
                                String.format("%s%s", textWithoutSymbol, symbolRouble)
                            )

                            // The cursor is placed just before the suffix so further typing goes
                            // into the digits.
                            Selection.setSelection(
                                binding.replenishSumView.text,
                                textWithoutSymbol.length,
                                textWithoutSymbol.length
                            )
                        }
                    }
                }

                sumCostWatcher?.let { binding.replenishSumView.removeTextChangedListener(it) }
                // This runs after every change, including the suffix watcher's own setText, and
                // each run sends both actions again.
                sumCostWatcher = binding.replenishSumView.doAfterTextChanged { editable ->
                    editable?.toString()?.replace("[${symbolRouble},.]".toRegex(), "")?.let { cost ->
                        isActualCost = cost.isNotEmpty()
                        binding.replenishActionView.isEnabled = isActualPhone && isActualCost

                        // The cost is checked against the bounds of the commission currently being
                        // applied.
                        viewModel.dispatch(
                            BalanceAction.GetActualCostAction(
                                GetActualCostParam(cost, minCost, maxCost)
                            )
                        )

                        // `this` here is the commission object from the enclosing run block.
                        viewModel.dispatch(
                            BalanceAction.GetCalculateCommissionAction(
                                GetCalculateCommissionParam(cost, this)
                            )
                        )
                    }
                }
            }

            // An error dialog appears for every emitted state that still carries an error message.
            state.errorMessage?.let { showErrorDialog(it) }
        })

        // Dispatched after the observer is attached, so the states it produces are handled by the
        // code above.
        viewModel.dispatch(BalanceAction.LoadDataAction)
    }
}
