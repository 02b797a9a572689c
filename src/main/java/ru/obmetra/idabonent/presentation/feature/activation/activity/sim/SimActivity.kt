/*
 * Hosts the SIM activation flow on top of ActivationActivity, resolving SimViewModel lazily from
 * scope as its controller. On creation it raises the shared isExist flag and hands the navigation
 * argument's activation to checkStartActivation. Each ActivationViewState is then turned into a
 * jump to one destination of the SIM navigation graph through navAction. Back presses are first
 * offered to fragments that implement SimBackStackContract, and handling is done through
 * obtainNavigateUp.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.sim

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.navArgs
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.view.backstack.SimBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.ActivationActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationViewState
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog

/**
 * Both opt-in markers sit on the class itself, so any code that uses SimActivity must opt in to
 * these coroutine APIs as well.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class SimActivity: ActivationActivity<SimViewModel>(R.layout.activity_activation_host_view) {

    // Аргументы навигации
    private val arguments by navArgs<SimActivityArgs>()

    // Контроллер
    override val controller by lazy { scope.get<SimViewModel>() }

    // ID фрагмента
    override val viewHostResId: Int = R.id.activation_sim_host_fragment

    // ID навигационного графа
    override val navigationResId: Int = R.navigation.activation_sim_navigation

    /**
     * Only a fragment implementing SimBackStackContract can yield true, and then the result is
     * whatever its own onBackPressed returns; every other fragment yields false.
     */
    override fun isEnabledBackPressFragment(fragment: Fragment): Boolean {

        // Проверка наличия действия
        return when (fragment) {
            is SimBackStackContract -> fragment.onBackPressed()
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base setup runs before the flag is raised and before the lazy navArgs are read from
        // the launching intent.
        super.onCreate(savedInstanceState)

        // Добавление флага
        isExist = true

        // Проверка аргументов
        checkStartActivation(arguments.activation)
    }

    /**
     * isExist goes back to false before the base teardown runs.
     */
    override fun onDestroy() {

        // Сброс флага
        isExist = false

        super.onDestroy()
    }

    /**
     * The fragment argument is not used; the result depends only on obtainNavigateUp.
     */
    override fun onHandleBackPressFragment(fragment: Fragment): Boolean {

        // Обработка кнопки "Назад"
        val isProcessed = obtainNavigateUp()

        return isProcessed
    }

    /**
     * The branches are tested top to bottom and only the first true flag navigates, so if both
     * isStepDescBarcodeScreenState and isStepScanBarcodeScreenState are true, only the barcode
     * description screen is opened.
     */
    override fun onNavigateFragment(state: ActivationViewState) {

        // Навигация
        when {

            // Сканирование штрихкода
            state.isStepDescBarcodeScreenState -> navAction.invoke(R.id.step_desc_barcode_screen)
            state.isStepScanBarcodeScreenState -> navAction.invoke(R.id.step_scan_barcode_screen)

            // Ввод SMS-кода и кода заказа
            state.isStepSmsCodeScreenState -> navAction.invoke(R.id.step_sms_code_screen)
            state.isStepOrderCodeScreenState -> navAction.invoke(R.id.step_order_code_screen)

            // Определение тарифного плана
            state.isStepPromocodeScreenState -> navAction.invoke(R.id.step_promocode_screen)
            state.isStepTariffScreenState -> navAction.invoke(R.id.step_tariff_screen)

            // Чтение и подтверждение соглашений
            state.isStepAgreementScreenState -> navAction.invoke(R.id.step_user_agreement_screen)
            state.isStepSelectIdentificationState -> navAction.invoke(R.id.step_select_identification_screen)
            state.isStepMissingDataState -> navAction.invoke(R.id.step_missing_data_screen)

            // Сканирование лица
            state.isStepScanFaceScreenState -> navAction.invoke(R.id.step_scan_face_screen)
            state.isStepDescDocumentScreenState -> navAction.invoke(R.id.step_desc_document_screen)

            // Сканирование документа и регистрации
            state.isStepScanDocumentScreenState -> navAction.invoke(R.id.step_scan_document_screen)
            state.isStepResultScanDocumentScreenState -> navAction.invoke(R.id.step_result_document_screen)
            state.isStepDescRegistrationScreenState -> navAction.invoke(R.id.step_desc_registration_screen)
            state.isStepScanRegistrationScreenState -> navAction.invoke(R.id.step_scan_registration_screen)
            state.isStepAddressRegistrationScreenState -> navAction.invoke(R.id.step_address_registration_screen)

            // Процесс активации
            state.isStepContractScreenState -> navAction.invoke(R.id.step_contract_screen)
            state.isStepComplianceScreenState -> navAction.invoke(R.id.step_compliance_screen)

            // Подпись (GosKey/физическое лицо)
            state.isStepSignatureScreenState -> navAction.invoke(R.id.step_user_signature_screen)
            state.isStepGosKeySignatureScreenState -> navAction.invoke(R.id.step_goskey_signature_screen)
            state.isStepGosKeyPrepareDocsScreenState -> navAction.invoke(R.id.step_goskey_prepare_docs_screen)

            // Пост-обработка
            state.isStepPaymentScreenState -> navAction.invoke(R.id.step_payment_screen)
            state.isStepAcceptActivationScreenState -> navAction.invoke(R.id.step_accept_activation_screen)
            else -> {
                // Reached when none of the listed step flags is true.
                val message = getString(R.string.unknown_state_activation)
                // The callback given to the dialog finishes the activity, so an unrecognised state
                // ends the SIM flow instead of staying on the current screen.
                showErrorDialog(message) { finish() }
            }
        }
    }

    /**
     * Living in the companion, isExist holds one value for the whole process and can be read
     * without an instance; it is true between onCreate and onDestroy.
     */
    companion object {

        // Флаг состояния
        var isExist = false
    }
}
