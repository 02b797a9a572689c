/*
 * Drives the SIM scenario's steps around one private draft of step results. saveStepOutData
 * records each step's output in the draft, and resolveStepInData builds a step's input from
 * outputs held there, returning it as a one-item flow wrapped in that step's flow class. Both
 * methods touch the draft when called, not when their flow is collected, so a step's input must be
 * resolved after the outputs it depends on are saved.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepData
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.usecase.step.BaseDraft
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInteractor
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData

/**
 * Интерактор для SIM-сценария.
 */
class SimStepInteractor: BaseStepInteractor() {

    override val scenario = SimScenario()
    /**
     * The starting step has no branch in resolveStepInData, so resolving it yields an empty flow.
     */
    override val firstStep =BaseStep.DESC_SCAN_BARCODE
    /**
     * Lives as long as this interactor and is never reset here, so earlier outputs stay available
     * to every later step.
     */
    private val draft = BaseDraft()

    /**
     * Values are read from the draft now and packed into flowOf, so the returned flow is a
     * snapshot that later saves do not change; steps without a branch get emptyFlow.
     */
    override fun resolveStepInData(step: Step): Flow<StepData> = when (step) {
        BaseStep.SCAN_BARCODE -> {
            val documentOut = draft.descScanBarcodeOutData
            val inData = flowOf(
                BaseStepInData.ScanBarcodeInData(
                    latitude = documentOut.latitude,
                    longitude = documentOut.longitude
                )
            )
            ScanBarcodeStepFlow(inDataFlow = inData)
        }

        BaseStep.SCAN_DOCUMENT -> {
            val scanMdmOut = draft.scanBarcodeOutData
            val tariffOut = draft.tariffOutData
            // The barcode output's flow wins over the tariff output's flow, and the flag is read
            // only from that one. Example: barcode flow present with the flag false gives false
            // even if the tariff flow says true; both absent gives false.
            val inData = flowOf(
                BaseStepInData.ScanDocumentInData(
                    isEnabledEditing = (scanMdmOut?.model?.flow ?: tariffOut?.model?.flow)?.isEnabledEditingDocument ?: false
                )
            )
            ScanDocumentStepFlow(inDataFlow = inData)
        }

        BaseStep.PHOTO_DOCUMENT -> {
            val documentOut = draft.resultDocumentOutData
            val inData = flowOf(
                BaseStepInData.ScanRegistrationInData(
                    activationModel = documentOut?.model
                )
            )
            PhotoDocumentStepFlow(inDataFlow = inData)
        }

        BaseStep.INPUT_ADDRESS_DOCUMENT -> {
            val photoOut = draft.photoDocumentOutData
            val inData = flowOf(
                BaseStepInData.AddressRegistrationInData(
                    photo = photoOut?.photo
                )
            )
            AddressRegistrationStepFlow(inDataFlow = inData)
        }

        BaseStep.RESULT_SCAN_DOCUMENT -> {
            val scanDocumentOut = draft.scanDocumentOutData
            val inData = flowOf(
                BaseStepInData.ResultScanDocumentInData(
                    recognizedModel = scanDocumentOut?.recognizedModel
                )
            )
            ResultScanDocumentStepFlow(inDataFlow = inData)
        }

        BaseStep.CONTRACT -> {
            val resultDocument = draft.resultDocumentOutData?.model
            val addressDocument = draft.addressRegistrationOutData?.model
            val missingData = draft.resultSelectIdentificationOutData?.model
            val missingDataOut = draft.missingDataOutData?.model
            // The first non-null model wins: result document, then address registration, then
            // identification selection, then missing data. Example: no result document but an
            // address model saved gives the address model.
            val inData = flowOf(
                BaseStepInData.ContractInData(
                    activationModel = resultDocument ?: addressDocument ?: missingData ?: missingDataOut
                )
            )
            ContractStepFlow(inDataFlow = inData)
        }

        BaseStep.COMPLIANCE -> {
            val resultDocument = draft.resultDocumentOutData?.model
            val addressDocument = draft.addressRegistrationOutData?.model
            val missingData = draft.resultSelectIdentificationOutData?.model
            val missingDataOut = draft.missingDataOutData?.model
            // Same priority as CONTRACT, so both steps get the same activation model from the same
            // draft.
            val inData = flowOf(
                BaseStepInData.ComplianceInData(
                    activationModel = resultDocument ?: addressDocument ?: missingData ?: missingDataOut
                )
            )
            ComplianceStepFlow(inDataFlow = inData)
        }

        BaseStep.SIGNATURE_USER -> {
            val complianceOut = draft.complianceOutData
            // A missing compliance output or param leaves optionsModel null.
            val options = complianceOut?.param?.options
            val inData = flowOf(
                BaseStepInData.SignatureUserInData(
                    optionsModel = options
                )
            )
            SignatureUserStepFlow(inDataFlow = inData)
        }

        else -> emptyFlow()
    }

    /**
     * Stores at call time, then returns flowOf(Unit) as a single signal; output types without a
     * branch are ignored but still get that signal.
     */
    override fun saveStepOutData(stepOut: StepOutData): Flow<Unit> {
        when (stepOut) {
            is BaseStepOutData.DescScanBarcodeOutData -> {
                draft.outDataMap[BaseStep.DESC_SCAN_BARCODE] = stepOut
            }

            is BaseStepOutData.ScanBarcodeOutData -> {
                draft.outDataMap[BaseStep.SCAN_BARCODE] = stepOut
            }

            is BaseStepOutData.TariffOutData -> {
                draft.outDataMap[BaseStep.TARIFF] = stepOut
            }

            is BaseStepOutData.SelectIdentificationOutData -> {
                draft.outDataMap[BaseStep.SELECT_IDENTIFICATION] = stepOut
            }

            is BaseStepOutData.ScanDocumentOutData -> {
                draft.outDataMap[BaseStep.SCAN_DOCUMENT] = stepOut
            }

            is BaseStepOutData.DescScanDocumentOutData -> {
                draft.outDataMap[BaseStep.DESC_SCAN_DOCUMENT] = stepOut
            }

            is BaseStepOutData.ResultScanDocumentOutData -> {
                draft.outDataMap[BaseStep.RESULT_SCAN_DOCUMENT] = stepOut
            }

            is BaseStepOutData.ScanRegistrationOutData -> {
                // Filed under PHOTO_DOCUMENT, the step whose input type is ScanRegistrationInData.
                draft.outDataMap[BaseStep.PHOTO_DOCUMENT] = stepOut
            }

            is BaseStepOutData.AddressRegistrationOutData -> {
                draft.outDataMap[BaseStep.INPUT_ADDRESS_DOCUMENT] = stepOut
            }

            is BaseStepOutData.MissingDataOutData -> {
                draft.outDataMap[BaseStep.MISSING_DATA] = stepOut
            }

            is BaseStepOutData.ComplianceOutData -> {
                draft.outDataMap[BaseStep.COMPLIANCE] = stepOut
            }

            else -> {}
        }

        return flowOf(Unit)
    }

}
