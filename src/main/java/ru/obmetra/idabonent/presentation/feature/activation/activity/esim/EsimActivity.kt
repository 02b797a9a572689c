/*
 * Hosts the eSIM activation flow. On creation it raises a shared existence flag and passes the
 * activation value from its navigation arguments to checkStartActivation. Each view state reaching
 * onNavigateFragment is mapped to a destination of activation_sim_navigation through navAction.
 * Back presses are first offered to fragments implementing EsimBackStackContract. When a fragment
 * does not consume a press, leaving the tariff step unwinds past the SMS code screen, and other
 * steps navigate up.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.esim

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

/**
 * Стартовое activity экрана активации.
 *
 * {@see EsimViewModel}
 */
@ExperimentalCoroutinesApi
@FlowPreview
class EsimActivity : ActivationActivity<EsimViewModel>(R.layout.activity_activation_host_view) {

    /**
     * isExist is true from an instance's onCreate until its onDestroy, and it is shared through
     * the companion rather than kept per instance.
     */
    companion object {

        /**
         * Проверка: существует ли активити.
         */
        var isExist: Boolean = false
    }

    /**
     * Аргументы, полученные из Bundle.
     */
    private val arguments by navArgs<EsimActivityArgs>()

    // ViewModel берётся из scope активити
    override val controller: EsimViewModel by lazy { scope.get<EsimViewModel>() }

    /**
     * Id of the container whose navigation host shows the step fragments.
     */
    override val viewHostResId: Int = R.id.activation_sim_host_fragment

    /**
     * Navigation graph that defines every destination id used in onNavigateFragment.
     */
    override val navigationResId: Int = R.navigation.activation_sim_navigation

    override fun isEnabledBackPressFragment(fragment: Fragment): Boolean {
        // The && short-circuits, so onBackPressed is called only on fragments implementing the
        // contract, and the result is true only when that fragment reports that it consumed the
        // press.
        return fragment is EsimBackStackContract && fragment.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag is raised after super.onCreate, so it does not cover the base class's own
        // setup.
        isExist = true

        // The arguments are read lazily through navArgs on this first access, which happens once
        // the activity has its intent.
        checkStartActivation(activation = arguments.activation)
    }

    override fun onDestroy() {
        // The flag is cleared before super.onDestroy runs.
        isExist = false

        super.onDestroy()
    }

    override fun onHandleBackPressFragment(fragment: Fragment) = when (fragment) {
        is StepTariffFragment -> {
            // With inclusive set to true, the SMS code screen and every destination above it are
            // popped, so the user lands on whatever preceded SMS entry. If that screen is not on
            // the back stack, popBackStack returns false and the activity navigates up instead.
            if (!navController.popBackStack(R.id.step_sms_code_screen, true)) {
                obtainNavigateUp()
            } else {
                true
            }
        }

        else -> {
            obtainNavigateUp()
        }
    }

    override fun onNavigateFragment(state: ActivationViewState) {
        // Flags are tested top to bottom and the first true one wins. For example, a state with
        // both the SMS code and tariff flags set navigates to step_sms_code_screen.
        when {
            state.isStepEmailOrPhoneScreenState ->
                navAction.invoke(R.id.step_email_or_phone_screen)
            state.isStepOperatorScreenState ->
                navAction.invoke(R.id.step_operator_screen)
            state.isStepSmsCodeScreenState ->
                navAction.invoke(R.id.step_sms_code_screen)
            state.isStepOrderCodeScreenState ->
                navAction.invoke(R.id.step_order_code_screen)
            state.isStepPromocodeScreenState ->
                navAction.invoke(R.id.step_promocode_screen)
            state.isStepTariffScreenState ->
                navAction.invoke(R.id.step_tariff_screen)
            state.isStepAgreementScreenState ->
                navAction.invoke(R.id.step_user_agreement_screen)
            state.isStepSelectIdentificationState ->
                navAction.invoke(R.id.step_select_identification_screen)
            state.isStepMissingDataState ->
                navAction.invoke(R.id.step_missing_data_screen)
            state.isStepScanFaceScreenState ->
                navAction.invoke(R.id.step_scan_face_screen)
            state.isStepDescDocumentScreenState ->
                navAction.invoke(R.id.step_desc_document_screen)
            state.isStepScanDocumentScreenState ->
                navAction.invoke(R.id.step_scan_document_screen)
            state.isStepResultScanDocumentScreenState ->
                navAction.invoke(R.id.step_result_document_screen)
            state.isStepDescRegistrationScreenState ->
                navAction.invoke(R.id.step_desc_registration_screen)
            state.isStepScanRegistrationScreenState ->
                navAction.invoke(R.id.step_scan_registration_screen)
            state.isStepAddressRegistrationScreenState ->
                navAction.invoke(R.id.step_address_registration_screen)
            state.isStepContractScreenState ->
                navAction.invoke(R.id.step_contract_screen)
            state.isStepComplianceScreenState ->
                navAction.invoke(R.id.step_compliance_screen)
            state.isStepSignatureScreenState ->
                navAction.invoke(R.id.step_user_signature_screen)
            state.isStepGosKeySignatureScreenState ->
                navAction.invoke(R.id.step_goskey_signature_screen)
            state.isStepGosKeyPrepareDocsScreenState ->
                navAction.invoke(R.id.step_goskey_prepare_docs_screen)
            state.isStepPaymentScreenState ->
                navAction.invoke(R.id.step_payment_screen)
            state.isStepAcceptActivationScreenState ->
                navAction.invoke(R.id.step_accept_activation_screen)
            else -> {
                // This branch is reached by any state whose flags listed above are all false.
                val message = getString(R.string.unknown_state_activation)

                // Dismissing the dialog through its action finishes the activity, which ends the
                // activation flow.
                showErrorDialog(
                    message = message,
                    actionClick = this::finish
                )
            }
        }
    }
}
