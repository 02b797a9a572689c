/*
 * Hosts the activation step screens in one navigation graph and moves between them as the view
 * model's state changes. On creation it passes the activation from its navigation arguments to
 * checkStartActivation, which the base ActivationActivity defines. Each ActivationViewState is
 * matched against its step flags, and the first true flag picks the destination. A state with no
 * true flag shows an error dialog that closes the activity.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.key

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.navArgs
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.view.backstack.EsimBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.ActivationActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationViewState
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.StepTariffFragment
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog

@FlowPreview
@ExperimentalCoroutinesApi
internal class KeyActivity : ActivationActivity<KeyViewModel>(R.layout.activity_activation_host_view) {

    /**
     * Read lazily from the launching intent on first access, which happens in onCreate.
     */
    private val arguments by navArgs<KeyActivityArgs>()

    override val controller: KeyViewModel by viewModel<KeyViewModel>()
    override val viewHostResId: Int = R.id.activation_sim_host_fragment
    override val navigationResId: Int = R.navigation.activation_sim_navigation

    /**
     * The && short-circuits, so onBackPressed is called only on fragments that implement
     * EsimBackStackContract. The result is true only when such a fragment accepts the press.
     */
    override fun isEnabledBackPressFragment(fragment: Fragment): Boolean =
        fragment is EsimBackStackContract && fragment.onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base activity is already set up when the activation is
        // checked.
        this.checkStartActivation(activation = arguments.activation)
    }

    override fun onHandleBackPressFragment(fragment: Fragment): Boolean = when (fragment) {
        is StepTariffFragment -> if (!navController.popBackStack(R.id.step_sms_code_screen, true)) {
            obtainNavigateUp()
        } else {
            true
        }
        else -> obtainNavigateUp()
    }

    override fun onNavigateFragment(state: ActivationViewState) {
        // Flags are tested top to bottom, so if two were true the earlier one wins (contact before
        // SMS code). The else branch catches a state with no step flag set.
        when {
            state.isStepContactScreenState -> navAction(R.id.step_contact_screen)
            state.isStepSmsCodeScreenState -> navAction(R.id.step_sms_code_screen)
            state.isStepTariffScreenState -> navAction(R.id.step_tariff_screen)
            state.isStepAgreementScreenState -> navAction(R.id.step_user_agreement_screen)
            state.isStepScanFaceScreenState -> navAction(R.id.step_scan_face_screen)
            state.isStepDescDocumentScreenState -> navAction(R.id.step_desc_document_screen)
            state.isStepScanDocumentScreenState -> navAction(R.id.step_scan_document_screen)
            state.isStepResultScanDocumentScreenState -> navAction(R.id.step_result_document_screen)
            state.isStepDescRegistrationScreenState -> navAction(R.id.step_desc_registration_screen)
            state.isStepScanRegistrationScreenState -> navAction(R.id.step_scan_registration_screen)
            state.isStepAddressRegistrationScreenState -> navAction(R.id.step_address_registration_screen)
            state.isStepContractScreenState -> navAction(R.id.step_contract_screen)
            state.isStepComplianceScreenState -> navAction(R.id.step_compliance_screen)
            state.isStepSignatureScreenState -> navAction(R.id.step_user_signature_screen)
            state.isStepPaymentScreenState -> navAction(R.id.step_payment_screen)
            state.isStepAcceptActivationScreenState -> navAction(R.id.step_accept_activation_screen)
            else -> showErrorDialog(getString(R.string.unknown_state_activation)) { finish() }
        }
    }
}
