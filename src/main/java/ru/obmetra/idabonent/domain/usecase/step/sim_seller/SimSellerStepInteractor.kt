/*
 * Runs a step-by-step SIM selling flow in which the output of each step is kept in a shared draft
 * and later used to build the input of other steps. saveStepOutData files each incoming output in
 * draft.outDataMap under the step that matches its type. resolveStepInData reads the draft's
 * per-step output properties, builds that step's input object, and wraps it in a one-element flow.
 * Outputs that are missing become nulls or defaults, not errors. Steps without a case resolve to
 * an empty flow.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim_seller

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import ru.obmetra.idabonent.domain.contract.usecase.Scenario
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepData
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.usecase.step.BaseDraft
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInteractor
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData

@ExperimentalCoroutinesApi
@FlowPreview
class SimSellerStepInteractor : BaseStepInteractor() {

    /**
     * The only state the two overridden methods share, so one interactor instance holds the data
     * of one flow.
     */
    val draft = BaseDraft()

    /**
     * The flow starts at the description step, whose saved output later gives the coordinates used
     * by SCAN_BARCODE.
     */
    override val firstStep: BaseStep = BaseStep.DESC_SCAN_BARCODE

    override val scenario: Scenario = SimSellerScenario()

    /**
     * Each branch reads only the draft, never the step's own saved output. It builds one input
     * object and maps it into the matching StepData wrapper, so every non-empty result emits
     * exactly one value.
     */
    override fun resolveStepInData(step: Step): Flow<StepData> {
        return when (step) {
            BaseStep.SCAN_BARCODE -> {
                val outDataDescScanBarcode =
                    draft.descScanBarcodeOutData
                val outDataScanBarcode = draft.scanBarcodeOutData

                // If no barcode output has been saved yet, idUser and model are null and only
                // latitude and longitude are filled in.
                val param = BaseStepInData.ScanBarcodeInData(
                    outDataDescScanBarcode.latitude,
                    outDataDescScanBarcode.longitude,
                    outDataScanBarcode?.idUser,
                    outDataScanBarcode?.model
                )
                flowOf(param).map {
                    BaseStepData.ScanBarcodeData(it)
                }
            }
            BaseStep.SCAN_DOCUMENT -> {
                val outDataScanBarcode = draft.scanBarcodeOutData
                val outDataTariff = draft.tariffOutData
                // The flow settings from the barcode model take priority, and the tariff model is
                // the fallback. If neither gives a flow, editing defaults to false.
                val flowData = (outDataScanBarcode?.model?.flow
                    ?: outDataTariff?.model?.flow)

                val param = BaseStepInData.ScanDocumentInData(
                    isEnabledEditing = flowData?.isEnabledEditingDocument
                        ?: false
                )
                flowOf(param).map {
                    BaseStepData.ScanDocumentData(it)
                }
            }
            BaseStep.PHOTO_DOCUMENT -> {
                val dataResultsSCanDocument= draft.resultDocumentOutData
                val param = BaseStepInData.ScanRegistrationInData(
                    activationModel=dataResultsSCanDocument?.model
                )
                flowOf(param).map {
                    BaseStepData.PhotoDocumentData(it)
                }
            }
            BaseStep.INPUT_ADDRESS_DOCUMENT -> {
                val flowData = draft.photoDocumentOutData

                val param = BaseStepInData.AddressRegistrationInData(
                    photo = flowData?.photo
                )
                flowOf(param).map {
                    BaseStepData.AddressRegistrationData(it)
                }
            }
            BaseStep.RESULT_SCAN_DOCUMENT -> {
                val outDataScanDocument = draft.scanDocumentOutData
                val outDataScanBarcode = draft.scanBarcodeOutData
                val outDataSmsCode = draft.smsCodeOutData

                // The model comes from the barcode output, or from the SMS code output when there
                // is none. idUser comes only from the barcode output, so on the SMS path it is
                // null.
                val param = BaseStepInData.ResultScanDocumentInData(
                    outDataScanDocument?.recognizedModel,
                    (outDataScanBarcode?.model
                        ?: outDataSmsCode?.model),
                    outDataScanBarcode?.idUser
                )

                flowOf(param).map {
                    BaseStepData.ResultScanDocumentData(it)
                }
            }
            BaseStep.CONTRACT -> {
                val resultDocumentOutData = draft.resultDocumentOutData
                val addressRegistrationOutData = draft.addressRegistrationOutData
                // The result-document model is preferred, and the address-registration model is
                // the fallback. COMPLIANCE below uses the same rule.
                val model = resultDocumentOutData?.model
                    ?: addressRegistrationOutData?.model
                val param = BaseStepInData.ContractInData(
                    activationModel = model
                )
                flowOf(param).map {
                    BaseStepData.ContractData(it)
                }
            }

            BaseStep.SIGNATURE_USER -> {
                // Signature options come from the compliance output's param; they stay null if
                // compliance has not saved anything.
                val outData = draft.complianceOutData
                val param = BaseStepInData.SignatureUserInData(
                    optionsModel = outData?.param?.options
                )
                flowOf(param).map {
                    BaseStepData.SignatureUserData(it)
                }
            }
            BaseStep.COMPLIANCE -> {
                val resultDocumentOutData = draft.resultDocumentOutData
                val addressRegistrationOutData = draft.addressRegistrationOutData
                val model = resultDocumentOutData?.model
                    ?: addressRegistrationOutData?.model
                val param = BaseStepInData.ComplianceInData(
                    activationModel = model
                )
                flowOf(param).map {
                    BaseStepData.ComplianceData(it)
                }
            }
            else -> emptyFlow()
        }
    }

    override fun saveStepOutData(stepOut: StepOutData): Flow<Unit> {
        // The when is used as a statement and so need not cover every type. An output type not
        // listed here is not stored, yet the method still emits Unit. Saving a type a second time
        // replaces the earlier value under the same step key.
        when (stepOut) {
            is BaseStepOutData.DescScanBarcodeOutData -> draft.outDataMap[BaseStep.DESC_SCAN_BARCODE] = stepOut
            is BaseStepOutData.ScanBarcodeOutData -> draft.outDataMap[BaseStep.SCAN_BARCODE] = stepOut
            is BaseStepOutData.SmsCodeOutData -> draft.outDataMap[BaseStep.SMS_CODE] = stepOut
            is BaseStepOutData.TariffOutData -> draft.outDataMap[BaseStep.TARIFF] = stepOut
            is BaseStepOutData.ScanDocumentOutData-> draft.outDataMap[BaseStep.SCAN_DOCUMENT] = stepOut
            is BaseStepOutData.ResultScanDocumentOutData -> draft.outDataMap[BaseStep.RESULT_SCAN_DOCUMENT] = stepOut
            is BaseStepOutData.ScanRegistrationOutData-> draft.outDataMap[BaseStep.PHOTO_DOCUMENT] = stepOut
            is BaseStepOutData.AddressRegistrationOutData -> draft.outDataMap[BaseStep.INPUT_ADDRESS_DOCUMENT] = stepOut
            is BaseStepOutData.ComplianceOutData -> draft.outDataMap[BaseStep.COMPLIANCE] = stepOut
        }
        // Emits once so that callers can chain on completion of the save.
        return flowOf(Unit)
    }
}
