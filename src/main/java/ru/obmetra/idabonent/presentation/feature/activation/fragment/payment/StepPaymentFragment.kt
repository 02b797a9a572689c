/*
 * Shows the payment step of activation. When the fragment's lifecycle reaches CREATED it asks the
 * view model to create an invoice. It then renders the observed state as a progress indicator, the
 * invoice title and formatted sum, or an error dialog. Pressing pay opens the invoice's payment
 * URL in WebActivity through a result launcher. A successful web result leads to confirming the
 * stored invoice id, while a failed one offers to create a new invoice.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepPaymentLayoutBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.flow.PaymentActivationAction
import ru.obmetra.idabonent.presentation.feature.web.activity.WebActivity
import ru.obmetra.idabonent.presentation.feature.web.delegate.PaymentWebClientDelegate
import ru.obmetra.idabonent.presentation.feature.web.delegate.registerForWebClientResult
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.costFormat
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showSuccessDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepPaymentFragment : BaseFragment(R.layout.step_payment_layout) {

    /**
     * Resolved from the host activity's scope, so the host must be a BaseActivity; lazy so the
     * activity is only touched on first use.
     */
    private val viewModel: PaymentActivationViewModel by lazy {
        (requireActivity() as BaseActivity)
            .scope
            .get(PaymentActivationViewModel::class)
    }

    private val binding: StepPaymentLayoutBinding by viewBinding(StepPaymentLayoutBinding::bind)

    /**
     * Stays 0 until an invoice has been rendered; the success dialog's action reads it at click
     * time, so it confirms the latest rendered invoice.
     */
    private var invoiceId: Int = 0

    /**
     * Created as a property initializer, during fragment construction; the first callback handles
     * a successful payment, the second a failed one.
     */
    private val webLauncher: ActivityResultLauncher<Intent> = registerForWebClientResult("PAYMENT_TYPE",
        {
            val message = getString(R.string.web_payment_success)
            showSuccessDialog(
                message,
                actionClick = { viewModel.dispatch(PaymentActivationAction.ConfirmInvoiceAction(invoiceId)) }
            )
        },
        {
            val message = getString(R.string.web_payment_error)
            showErrorDialog(
                message,
                actionClick = { viewModel.dispatch(PaymentActivationAction.SendCreateInvoiceAction) }
            )
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.paymentToolbarView.paddingTopSystemWindowInsets()
        binding.paymentActionPayView.marginBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(binding.paymentToolbarView)

        viewModel.observableState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoadingCreateInvoice -> renderLoadingState(true)
                state.invoice != null -> {
                    val invoice = requireNotNull(state.invoice)

                    renderLoadingState(false)

                    invoiceId = invoice.id

                    binding.paymentNameValueView.text = invoice.title
                    binding.paymentSumValueView.text = invoice.priceCurrency.costFormat(invoice.currency.sign)

                    // The click handler is replaced on each invoice render, so it always opens the
                    // newest invoice's payment URL.
                    binding.paymentActionPayView.onClickedDebounce {
                        webLauncher.launch(
                            WebActivity.intentForResult(
                                requireContext(),
                                invoice.urlPayment,
                                PaymentWebClientDelegate()
                            )
                        )
                    }
                }
                state.errorMessage != null -> {
                    val errorMessage = requireNotNull(state.errorMessage)

                    renderLoadingState(false)

                    showErrorDialog(errorMessage)
                }
            }
        }

        // Uses the fragment's lifecycle, not the view's, so the invoice request is sent again only
        // if the fragment falls below CREATED and returns.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.dispatch(PaymentActivationAction.SendCreateInvoiceAction)
            }
        }
    }

    /**
     * Toggles the root of the included progress layout.
     */
    private fun renderLoadingState(visible: Boolean) {
        binding.paymentProgressView.root.isVisible = visible
    }
}
