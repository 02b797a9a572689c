/*
 * Runs the service scenario's step chain. Results of finished steps are stored in one draft held
 * by the interactor, and each later step's input is built from what that draft holds.
 * saveStepOutData files a result under the step it belongs to. resolveStepInData reads the draft
 * back and returns the next step's input as a single-item flow. A step's input reflects only
 * results saved before it is resolved, and fields whose source is missing from the draft come
 * through as null.
 */
package ru.obmetra.idabonent.domain.usecase.step.service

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
class ServiceStepInteractor : BaseStepInteractor() {
    /**
     * This is the single draft that both methods share. Nothing in this class clears it, so saved
     * results remain for the interactor's lifetime.
     */
    val draft = BaseDraft()
    /**
     * Resolution starts at contact data, so the CONTACT_DATA branch reads its draft fields through
     * null-safe calls that cope with nothing saved yet.
     */
    override val firstStep: BaseStep = BaseStep.CONTACT_DATA

    override val scenario: Scenario = ServiceScenario()

    /**
     * Chooses the draft key from the runtime type of the result. Two types are filed under steps
     * with different names: ScanRegistrationOutData under PHOTO_DOCUMENT, and
     * AddressRegistrationOutData under INPUT_ADDRESS_DOCUMENT. Any other type is not stored, yet
     * the method still returns a flow that emits Unit once, so callers cannot tell a stored result
     * from a skipped one.
     */
    override fun saveStepOutData(stepOut: StepOutData): Flow<Unit> {
        if(stepOut is BaseStepOutData.ContactDataOutData) draft.outDataMap[BaseStep.CONTACT_DATA] = stepOut
        else if(stepOut is BaseStepOutData.InputEmailOrPhoneOutData) draft.outDataMap[BaseStep.INPUT_E_MAIL_OR_PHONE] = stepOut
        else if(stepOut is BaseStepOutData.ScanDocumentOutData) draft.outDataMap[BaseStep.SCAN_DOCUMENT] = stepOut
        else if(stepOut is BaseStepOutData.ResultScanDocumentOutData) draft.outDataMap[BaseStep.RESULT_SCAN_DOCUMENT] = stepOut
        else if(stepOut is BaseStepOutData.ScanRegistrationOutData) draft.outDataMap[BaseStep.PHOTO_DOCUMENT] = stepOut
        else if(stepOut is BaseStepOutData.AddressRegistrationOutData) draft.outDataMap[BaseStep.INPUT_ADDRESS_DOCUMENT] = stepOut
        else if(stepOut is BaseStepOutData.ComplianceOutData) draft.outDataMap[BaseStep.COMPLIANCE] = stepOut
        return flowOf(Unit)
    }

    /**
     * Each branch builds its input from earlier draft results and emits exactly one value wrapped
     * in that step's data type. The value is computed when this method is called, not when the
     * flow is collected. Steps without a branch, such as INPUT_E_MAIL_OR_PHONE, get an empty flow
     * even though their results are saved.
     */
    override fun resolveStepInData(step: Step): Flow<StepData> {
        return when (step) {
            BaseStep.CONTACT_DATA -> {
                draft.run {
                    flowOf(
                        BaseStepInData.ContactDataInData(
                            activationModel = contactDataOutData?.model,
                            contactModel = contactDataOutData?.contactModel
                        )
                    ).map { BaseStepData.ContactData(inData = it) }
                }
            }
            // Reuses the phone from the saved contact result; with no contact result the input
            // carries an empty string instead of null.
            BaseStep.SMS_CODE -> {
                draft.run {
                    flowOf(
                        BaseStepInData.SmsVerificationInData(
                            phone = contactDataOutData?.contactModel?.phone ?: ""
                        )
                    ).map { BaseStepData.SmsVerificationInData(inData = it) }
                }
            }
            // The scan-face result takes precedence over the tariff result, and false applies when
            // neither has a value. For example, no scan-face flag and a tariff flag of true gives
            // editing enabled.
            BaseStep.SCAN_DOCUMENT -> {
                draft.run {
                    val enable = scanFaceOutData?.model?.flow?.isEnabledEditingDocument
                        ?: tariffOutData?.model?.flow?.isEnabledEditingDocument
                        ?: false
                    flowOf(
                        BaseStepInData.ScanDocumentInData(
                            isEnabledEditing = enable
                        )
                    ).map { BaseStepData.ScanDocumentData(inData = it) }
                }
            }
            // The input comes from the result-scan step's model, not from anything saved under
            // PHOTO_DOCUMENT itself.
            BaseStep.PHOTO_DOCUMENT -> {
                draft.run {
                    flowOf(
                        BaseStepInData.ScanRegistrationInData(
                            activationModel = resultDocumentOutData?.model
                        )
                    ).map { BaseStepData.PhotoDocumentData(inData = it) }
                }
            }
            BaseStep.INPUT_ADDRESS_DOCUMENT -> {
                draft.run {
                    flowOf(
                        BaseStepInData.AddressRegistrationInData(
                            photo = photoDocumentOutData?.photo
                        )
                    ).map { BaseStepData.AddressRegistrationData(inData = it) }
                }
            }
            BaseStep.RESULT_SCAN_DOCUMENT -> {
                draft.run {
                    flowOf(
                        BaseStepInData.ResultScanDocumentInData(
                            recognizedModel = scanDocumentOutData?.recognizedModel
                        )
                    ).map { BaseStepData.ResultScanDocumentData(inData = it) }
                }
            }
            // When both results exist, the model from the result-scan step is used and the
            // address-registration model is ignored.
            BaseStep.CONTRACT -> {
                draft.run {
                    flowOf(
                        BaseStepInData.ContractInData(
                            activationModel = resultDocumentOutData?.model ?: addressRegistrationOutData?.model
                        )
                    ).map { BaseStepData.ContractData(inData = it) }
                }
            }
            // Tries four earlier results in order and uses the first non-null model, so a later
            // source counts only when every source before it is missing.
            BaseStep.COMPLIANCE -> {
                draft.run {
                    flowOf(
                        BaseStepInData.ComplianceInData(
                            activationModel = resultDocumentOutData?.model
                                ?: addressRegistrationOutData?.model
                                ?: resultSelectIdentificationOutData?.model
                                ?: missingDataOutData?.model
                        )
                    ).map { BaseStepData.ComplianceData(inData = it) }
                }
            }
            // The options come from the saved compliance parameters and are null if no compliance
            // result has been saved.
            BaseStep.SIGNATURE_USER -> {
                draft.run {
                    flowOf(
                        BaseStepInData.SignatureUserInData(
                            optionsModel = complianceOutData?.param?.options
                        )
                    ).map { BaseStepData.SignatureUserData(inData = it) }
                }
            }
            else -> emptyFlow()
        }
    }

}
