/*
 * Runs an identification flow whose steps share one draft. Each step's output is saved in the
 * draft's output map under the step it came from. When a later step starts, its input is built
 * from fields of that draft. So a step only gets real input after the steps it reads from have
 * saved their output; until then it gets null, or false for the document editing flag.
 */
package ru.obmetra.idabonent.domain.usecase.step.identification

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
import ru.obmetra.idabonent.domain.usecase.step.BaseStep.*
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInteractor
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData

/**
 * The flow starts at CHOOSE_COMPANY. The step order comes from IdentScenario, and the public draft
 * field holds all saved output for the life of this interactor.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class IdentStepInteractor : BaseStepInteractor() {

    // scenario
    override val firstStep: BaseStep = CHOOSE_COMPANY
    override val scenario: Scenario = IdentScenario()

    // out
    val draft: BaseDraft = BaseDraft()

    // составляем InData для ui
    override fun resolveStepInData(step: Step): Flow<StepData> = when (step) {
        // Document editing is allowed only when the saved email-or-phone activation model says so.
        // Any missing link in that chain gives false.
        SCAN_DOCUMENT -> flowOf(
            //BaseStepInData.ScanDocumentInData
            BaseStepInData.ScanDocumentInData(draft.resultInputEmailOrPhoneOutData?.activationModel?.flow?.isEnabledEditingDocument ?: false)
        ).map { BaseStepData.ScanDocumentData(it) }
        // The photo step receives the document model from the saved result output.
        PHOTO_DOCUMENT -> flowOf(
            // BaseStepInData.ScanRegistrationInData
            BaseStepInData.ScanRegistrationInData(draft.resultDocumentOutData?.model)
        ).map { BaseStepData.PhotoDocumentData(it) }
        // The address step receives the photo taken in the photo step.
        INPUT_ADDRESS_DOCUMENT -> flowOf(
            // BaseStepInData.AddressRegistrationInData
            BaseStepInData.AddressRegistrationInData(draft.photoDocumentOutData?.photo)
        ).map { BaseStepData.AddressRegistrationData(it) }
        // Shows the model recognised during the scan step.
        RESULT_SCAN_DOCUMENT -> flowOf(
            // BaseStepInData.ResultScanDocumentInData
            BaseStepInData.ResultScanDocumentInData(draft.scanDocumentOutData?.recognizedModel)
        ).map { BaseStepData.ResultScanDocumentData(it) }
        // Prefers the model from the result output and falls back to the address model. If both
        // are null, the input holds null.
        CONTRACT -> flowOf(
            // ContractInData
            BaseStepInData.ContractInData(
                draft.resultDocumentOutData?.model
                    ?: draft.addressRegistrationOutData?.model
            )
        ).map { BaseStepData.ContractData(it) }
        // Uses the same model choice as CONTRACT.
        COMPLIANCE -> flowOf(
            // ComplianceInData
            BaseStepInData.ComplianceInData(
                draft.resultDocumentOutData?.model
                    ?: draft.addressRegistrationOutData?.model
            )
        ).map { BaseStepData.ComplianceData(it) }
        // The signature step gets the options chosen in the compliance step.
        SIGNATURE_USER -> flowOf(
            // SignatureUserInData
            BaseStepInData.SignatureUserInData(
                draft.complianceOutData?.param?.options
            )
        ).map { BaseStepData.SignatureUserData(it) }


        else -> emptyFlow()
    }

    // в зависимости от out created draft
    override fun saveStepOutData(stepOut: StepOutData): Flow<Unit> {
        // Output types not matched here are not stored. Saving a step twice replaces its earlier
        // entry.
        when {
            // saveDraftInputEmailOrPhoneOutData
            stepOut is BaseStepOutData.InputEmailOrPhoneOutData -> {
                draft.outDataMap[INPUT_E_MAIL_OR_PHONE] = stepOut
            }
            // saveDraftScanDocumentOutData
            stepOut is BaseStepOutData.ScanDocumentOutData -> {
                draft.outDataMap[SCAN_DOCUMENT] = stepOut
            }
            // saveDraftResultScanDocument
            stepOut is BaseStepOutData.ResultScanDocumentOutData -> {
                draft.outDataMap[RESULT_SCAN_DOCUMENT] = stepOut
            }
            // saveDraftPhotoDocumentOutData
            stepOut is BaseStepOutData.ScanRegistrationOutData -> {
                // Scan-registration output is stored under the PHOTO_DOCUMENT key.
                draft.outDataMap[PHOTO_DOCUMENT] = stepOut
            }
            // saveDraftAddressRegistrationOutData
            stepOut is BaseStepOutData.AddressRegistrationOutData -> {
                draft.outDataMap[INPUT_ADDRESS_DOCUMENT] = stepOut
            }
            // saveDraftComplianceOutData
            stepOut is BaseStepOutData.ComplianceOutData -> {
                draft.outDataMap[COMPLIANCE] = stepOut
            }

        }

        // Emits a single Unit after the draft has been updated, whether or not anything was
        // stored.
        return flowOf(Unit)
    }
}
