/*
 * Hosts the seller-side SIM activation flow. It inflates the shared activation host layout,
 * supplies the SIM navigation graph and takes its controller from scope. On creation it hands the
 * activation from the launch arguments to the base class. It then turns each ActivationViewState
 * it receives into a navigation action to the matching step screen. Back presses are first offered
 * to the current fragment through SimSellerBackStackContract, and the fallback handler navigates
 * up.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.navigation.navArgs

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.view.backstack.SimSellerBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.ActivationActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationViewState
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivityArgs
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog

@FlowPreview
@ExperimentalCoroutinesApi
class SimSellerActivity : ActivationActivity<SimSellerViewModel>(R.layout.activity_activation_host_view) {

    /**
     * Host container id and navigation graph supplied to the base activity for the step screens
     * below.
     */
    override val viewHostResId: Int = R.id.activation_sim_host_fragment
    override val navigationResId: Int = R.navigation.activation_sim_navigation

    /**
     * navArgs reads this lazily from the launch intent's extras, using SimActivityArgs, the
     * argument type from the sim activity package.
     */
    private val arguments by navArgs<SimActivityArgs>()
    /**
     * Resolved from scope on first access rather than at construction; later reads return that
     * same instance.
     */
    override val controller: SimSellerViewModel by lazy { scope.get() }

    /**
     * Returns true only when the fragment implements SimSellerBackStackContract and its
     * onBackPressed returns true; any other fragment makes the safe cast null, which gives false.
     */
    override fun isEnabledBackPressFragment(fragment: Fragment): Boolean {
        return (fragment as? SimSellerBackStackContract)?.onBackPressed() == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate runs first, so the base activity is set up before checkStartActivation
        // receives the launch activation.
        checkStartActivation(arguments.activation)
    }

    override fun onHandleBackPressFragment(fragment: Fragment): Boolean {
        // The fragment is ignored; the result is whatever obtainNavigateUp returns.
        return obtainNavigateUp()
    }

    override fun onNavigateFragment(state: ActivationViewState) {
        // Branches are tested top to bottom and only the first true flag navigates. For example, a
        // state with both isStepSmsCodeScreenState and isStepTariffScreenState set goes to
        // step_sms_code_screen.
        when {
            state.isStepDescBarcodeScreenState -> {
                navAction(R.id.step_desc_barcode_screen)
            }
            state.isStepScanBarcodeScreenState -> {
                navAction(R.id.step_scan_barcode_screen)
            }
            state.isStepSmsCodeScreenState -> {
                navAction(R.id.step_sms_code_screen)
            }
            state.isStepOrderCodeScreenState -> {
                navAction(R.id.step_order_code_screen)
            }
            state.isStepPromocodeScreenState -> {
                navAction(R.id.step_promocode_screen)
            }
            state.isStepTariffScreenState -> {
                navAction(R.id.step_tariff_screen)
            }
            state.isStepAgreementScreenState -> {
                navAction(R.id.step_user_agreement_screen)
            }
            state.isStepDescDocumentScreenState -> {
                navAction(R.id.step_desc_document_screen)
            }
            state.isStepScanDocumentScreenState -> {
                navAction(R.id.step_scan_document_screen)
            }
            state.isStepResultScanDocumentScreenState -> {
                navAction(R.id.step_result_document_screen)
            }
            state.isStepDescRegistrationScreenState -> {
                navAction(R.id.step_desc_registration_screen)
            }
            state.isStepScanRegistrationScreenState -> {
                navAction(R.id.step_scan_registration_screen)
            }
            state.isStepAddressRegistrationScreenState -> {
                navAction(R.id.step_address_registration_screen)
            }
            state.isStepContractScreenState -> {
                navAction(R.id.step_contract_screen)
            }
            state.isStepComplianceScreenState -> {
                navAction(R.id.step_compliance_screen)
            }
            state.isStepSignatureScreenState -> {
                navAction(R.id.step_user_signature_screen)
            }
            state.isStepSellerSignatureScreenState -> {
                navAction(R.id.step_seller_signature_screen)
            }
            state.isStepPaymentScreenState -> {
                navAction(R.id.step_payment_screen)
            }
            state.isStepAcceptActivationScreenState -> {
                navAction(R.id.step_accept_activation_screen)
            }
            else -> {
                // A state with no step flag set shows unknown_state_activation in an error dialog,
                // and its callback closes the activity.
                val desc = getString(R.string.unknown_state_activation)
                showErrorDialog(desc) { finish() }
            }
        }
    }
}
