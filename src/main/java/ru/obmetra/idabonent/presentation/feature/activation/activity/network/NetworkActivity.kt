/*
 * Hosts the network SIM activation flow: it starts the activation passed in its navigation
 * arguments and moves the host fragment between step screens. Each ActivationViewState it receives
 * selects exactly one destination in the activation navigation graph. Back presses go first to the
 * current fragment, then to a custom rule for the tariff screen. An unrecognised state shows an
 * error dialog and closes the activity.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.network

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.navArgs
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.view.backstack.EsimBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.ActivationActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationViewState
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.StepTariffFragment
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog

@ExperimentalCoroutinesApi
@FlowPreview
class NetworkActivity : ActivationActivity<NetworkViewModel>(R.layout.activity_activation_host_view) {

    /**
     * Read through navArgs from the launching intent's extras; its activation is what
     * checkStartActivation receives at creation.
     */
    private val arguments by navArgs<NetworkActivityArgs>()

    /**
     * Lazy, so the view model is taken from scope on first access rather than while the activity
     * is being constructed.
     */
    override val controller by lazy { scope.get<NetworkViewModel>() }
    override val viewHostResId: Int = R.id.activation_sim_host_fragment
    override val navigationResId: Int = R.navigation.activation_sim_navigation

    /**
     * Only fragments implementing EsimBackStackContract can take the back press, and their own
     * onBackPressed result decides it; all other fragments get false.
     */
    override fun isEnabledBackPressFragment(fragment: Fragment): Boolean {
        return when (fragment) {
            is EsimBackStackContract -> fragment.onBackPressed()
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read after super.onCreate, so the activity is set up before the activation
        // starts.
        super.onCreate(savedInstanceState)
        checkStartActivation(arguments.activation)
    }

    override fun onHandleBackPressFragment(fragment: Fragment): Boolean {
        // From the tariff screen, back pops the stack up to and including the SMS code screen, so
        // the user skips re-entering the code. popBackStack returns false when that screen is not
        // on the stack, and the code then falls back to navigating up.
        return when (fragment) {

            is StepTariffFragment ->
                if (!navController.popBackStack(R.id.step_sms_code_screen, true)) obtainNavigateUp()
                else true
            else -> obtainNavigateUp()
        }
    }

    /**
     * The when picks the first true flag in this order, so a state with several flags set goes to
     * the earliest listed screen. A state with none set shows the unknown-state dialog, and
     * dismissing it finishes the activity.
     */
    override fun onNavigateFragment(state: ActivationViewState) {
        when {
            state.isStepContactScreenState ->
                navAction(R.id.step_contact_screen)

            state.isStepSmsCodeScreenState ->
                navAction(R.id.step_sms_code_screen)

            state.isStepTariffScreenState ->
                navAction(R.id.step_tariff_screen)

            state.isStepAgreementScreenState ->
                navAction(R.id.step_user_agreement_screen)

            state.isStepScanFaceScreenState ->
                navAction(R.id.step_scan_face_screen)

            state.isStepDescDocumentScreenState ->
                navAction(R.id.step_desc_document_screen)

            state.isStepScanDocumentScreenState ->
                navAction(R.id.step_scan_document_screen)

            state.isStepResultScanDocumentScreenState ->
                navAction(R.id.step_result_document_screen)

            state.isStepDescRegistrationScreenState ->
                navAction(R.id.step_desc_registration_screen)

            state.isStepScanRegistrationScreenState ->
                navAction(R.id.step_scan_registration_screen)

            state.isStepAddressRegistrationScreenState ->
                navAction(R.id.step_address_registration_screen)

            state.isStepContractScreenState ->
                navAction(R.id.step_contract_screen)

            state.isStepComplianceScreenState ->
                navAction(R.id.step_compliance_screen)

            state.isStepSignatureScreenState ->
                navAction(R.id.step_user_signature_screen)

            state.isStepPaymentScreenState ->
                navAction(R.id.step_payment_screen)

            state.isStepAcceptActivationScreenState ->
                navAction(R.id.step_accept_activation_screen)

            else -> showErrorDialog(getString(R.string.unknown_state_activation)) { finish() }
        }
    }
}
