/*
 * Drives the partner identification flow, keeping one draft for the interactor's lifetime.
 * saveStepOutData records each step's output in that draft. resolveStepInData builds a step's
 * input from values read off the same draft and wraps it in that step's data type. A step's input
 * therefore reflects only outputs saved before it is resolved, and absent outputs show up as null
 * or false.
 */
package ru.obmetra.idabonent.domain.usecase.step.partner_identification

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
class PartnerIdentStepInteractor : BaseStepInteractor() {

    /**
     * The only state the two methods share; both read and write this one instance.
     */
    private val draft = BaseDraft()
    override val scenario: Scenario = PartnerIdentScenario()
    /**
     * The flow starts at CONTRACT, whose input may still be null because nothing has been saved
     * yet.
     */
    override val firstStep: BaseStep = BaseStep.CONTRACT

    override fun resolveStepInData(step: Step): Flow<StepData> {
        return when (step) {
            // CONTRACT and COMPLIANCE use the same fallback: the result document model if present,
            // else the address registration model, else null.
            BaseStep.CONTRACT ->
                flowOf(
                    value = BaseStepInData.ContractInData(
                        activationModel = draft.resultDocumentOutData?.model
                            ?: draft.addressRegistrationOutData?.model
                    )
                ).map { BaseStepData.ContractData(it) }

            BaseStep.COMPLIANCE ->
                flowOf(
                    value = BaseStepInData.ComplianceInData(
                        activationModel = draft.resultDocumentOutData?.model
                            ?: draft.addressRegistrationOutData?.model
                    )
                ).map { BaseStepData.ComplianceData(it) }

            // Editing is enabled only when every link in the chain is non-null and the flag is
            // true; any missing link gives false.
            BaseStep.SCAN_DOCUMENT ->
                flowOf(
                    value = BaseStepInData.ScanDocumentInData(
                        isEnabledEditing = draft.resultInputEmailOrPhoneOutData?.activationModel?.flow?.isEnabledEditingDocument
                                == true
                    )
                ).map { BaseStepData.ScanDocumentData(it) }

            BaseStep.RESULT_SCAN_DOCUMENT ->
                flowOf(
                    value = BaseStepInData.ResultScanDocumentInData(
                        recognizedModel = draft.scanDocumentOutData?.recognizedModel
                    )
                ).map { BaseStepData.ResultScanDocumentData(it) }


            // Unlike CONTRACT, this step does not fall back to the address registration model, so
            // it gets null until a result document output exists.
            BaseStep.PHOTO_DOCUMENT ->
                flowOf(
                    value = BaseStepInData.ScanRegistrationInData(
                        activationModel = draft.resultDocumentOutData?.model
                    )
                ).map { BaseStepData.PhotoDocumentData(it) }

            BaseStep.INPUT_ADDRESS_DOCUMENT ->
                flowOf(
                    value = BaseStepInData.AddressRegistrationInData(
                        photo = draft.photoDocumentOutData?.photo
                    )
                ).map { BaseStepData.AddressRegistrationData(it) }

            // Null options unless a compliance output with a param has been saved.
            BaseStep.SIGNATURE_USER ->
                flowOf(
                    value = BaseStepInData.SignatureUserInData(
                        optionsModel = draft.complianceOutData?.param?.options
                    )
                ).map { BaseStepData.SignatureUserData(it) }

            else -> emptyFlow()
        }
    }

    /**
     * Returns a flow, but the draft is written during this call, before anything collects it.
     */
    override fun saveStepOutData(stepOut: StepOutData): Flow<Unit> {
        // Outputs of any other type are ignored, and saving the same type again replaces the
        // earlier value under its step key.
        when (stepOut) {
            is BaseStepOutData.InputEmailOrPhoneOutData ->
                draft.outDataMap[BaseStep.INPUT_E_MAIL_OR_PHONE] = stepOut
            is BaseStepOutData.ScanDocumentOutData ->
                draft.outDataMap[BaseStep.SCAN_DOCUMENT] = stepOut
            is BaseStepOutData.ResultScanDocumentOutData ->
                draft.outDataMap[BaseStep.RESULT_SCAN_DOCUMENT] = stepOut
            is BaseStepOutData.ScanRegistrationOutData ->
                draft.outDataMap[BaseStep.PHOTO_DOCUMENT] = stepOut
            is BaseStepOutData.AddressRegistrationOutData ->
                draft.outDataMap[BaseStep.INPUT_ADDRESS_DOCUMENT] = stepOut
            is BaseStepOutData.ComplianceOutData ->
                draft.outDataMap[BaseStep.COMPLIANCE] = stepOut
        }
        // Emits a single Unit so callers can chain on completion.
        return flowOf(Unit)
    }
}
