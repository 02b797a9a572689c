/*
 * Hosts the fragment-based identification activation flow and turns each activation view state
 * into a navigation action. The launch arguments are read from the intent as `SimActivityArgs`,
 * and `onCreate` passes their activation to `checkStartActivation` once the base activity has been
 * created. The view model is fetched lazily from `scope`. Back presses go first to the current
 * fragment through `SimBackStackContract`, then fall back to navigating up. A state that matches
 * no known step shows an error dialog and closes the activity.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.identification

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.navArgs
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.view.backstack.SimBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.ActivationActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationViewState
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivityArgs
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog

@FlowPreview
@ExperimentalCoroutinesApi
class IdentificationActivity : ActivationActivity<IdentificationViewModel>(
    R.layout.activity_identification_host_view
) {

    /**
     * Uses the SIM flow's argument class, so this activity must be launched with extras that
     * `SimActivityArgs` can parse.
     */
    private val arguments: SimActivityArgs by navArgs()

    override val viewHostResId: Int = R.id.activation_ident_host_fragment

    override val navigationResId: Int = R.navigation.activation_sim_navigation

    /**
     * Resolved lazily, so `scope` is first read when `controller` is first used, not while the
     * activity is being constructed.
     */
    override val controller: IdentificationViewModel by lazy {
        scope.get(IdentificationViewModel::class, null, null)
    }

    /**
     * The `&&` short-circuits, so `onBackPressed` is called only on fragments that implement
     * `SimBackStackContract`; any other fragment yields false.
     */
    override fun isEnabledBackPressFragment(fragment: Fragment): Boolean =
        fragment is SimBackStackContract && fragment.onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after `super.onCreate`, so the base activity is set up before the activation from
        // the arguments is checked.
        checkStartActivation(arguments.activation)
    }


    /**
     * Ignores the fragment and always answers with the result of navigating up.
     */
    override fun onHandleBackPressFragment(fragment: Fragment): Boolean {
        return obtainNavigateUp()
    }

    /**
     * Flags are tested top to bottom and only the first true one navigates; if a state had both
     * the scan-face and payment flags set, it would open the scan-face screen.
     */
    override fun onNavigateFragment(state: ActivationViewState) {
        when {
        state.isStepChooseCompanyScreenState -> navAction(R.id.step_company_screen)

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

        state.isStepEmailOrPhoneScreenState -> navAction(R.id.step_email_or_phone_screen)

        state.isStepAcceptActivationScreenState -> navAction(R.id.step_accept_activation_screen)

        else -> showErrorDialog(getString(R.string.unknown_state_activation)) { finish() }
        }
    }
}
