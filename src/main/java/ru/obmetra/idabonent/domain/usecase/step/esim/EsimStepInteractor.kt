/*
 * Builds the input for each eSIM step from what earlier steps produced, and records each step's
 * output for the steps that follow. saveStepOutData files every supported output in one private
 * draft under its step key, and resolveStepInData reads that same draft back through its typed
 * properties. A step's output therefore has to be saved before any later step that depends on it
 * is resolved. Otherwise the value passed on is null, or its default where one is given. Every
 * returned flow emits at most one value.
 */
package ru.obmetra.idabonent.domain.usecase.step.esim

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

@FlowPreview
@ExperimentalCoroutinesApi
class EsimStepInteractor : BaseStepInteractor() {

    /**
     * Holds the only state of this interactor, shared by both overrides and kept for the
     * interactor's lifetime.
     */
    private val draft = BaseDraft()

    /**
     * The flow starts at contact entry, so the first resolved input always has a null activation
     * model and a null OTP model.
     */
    override val firstStep: BaseStep = BaseStep.INPUT_E_MAIL_OR_PHONE

    /**
     * Each listed step yields a one-element flow: an input object wrapped in its StepData type.
     * Any step not listed here, such as OPERATOR or MISSING_DATA, gets an empty flow that
     * completes without emitting.
     */
    override fun resolveStepInData(step: Step): Flow<StepData> {
        return when (step) {
            BaseStep.PHOTO_DOCUMENT -> {
                val typeModel = draft.resultDocumentOutData?.model
                flowOf(BaseStepInData.ScanRegistrationInData(typeModel))
                    .map { BaseStepData.PhotoDocumentData(it) }
            }
            BaseStep.INPUT_ADDRESS_DOCUMENT -> {
                val typeModel = draft.photoDocumentOutData?.photo
                flowOf(BaseStepInData.AddressRegistrationInData(typeModel))
                    .map { BaseStepData.AddressRegistrationData(it) }
            }
            BaseStep.SCAN_DOCUMENT -> {
                // Counts as enabled only when the whole tariff chain is present and the flag is
                // true; a missing tariff output or model gives false.
                val isEnabledEditingDocument = draft.tariffOutData?.model?.flow?.isEnabledEditingDocument == true
                flowOf(BaseStepInData.ScanDocumentInData(isEnabledEditingDocument))
                    .map { BaseStepData.ScanDocumentData(it) }
            }
            BaseStep.RESULT_SCAN_DOCUMENT -> {
                val recognizedModel = draft.scanDocumentOutData?.recognizedModel
                flowOf(BaseStepInData.ResultScanDocumentInData(recognizedModel))
                    .map { BaseStepData.ResultScanDocumentData(it) }
            }
            BaseStep.CONTRACT -> {
                // Takes the first model that is present, checked in this order: document result,
                // address registration, identification choice, missing data. For example, with no
                // document result but a saved address registration, the address model is used. The
                // same chain is repeated for COMPLIANCE.
                val model = draft.resultDocumentOutData?.model
                    ?: draft.addressRegistrationOutData?.model
                    ?: draft.resultSelectIdentificationOutData?.model
                    ?: draft.missingDataOutData?.model
                flowOf(BaseStepInData.ContractInData(model))
                    .map { BaseStepData.ContractData(it) }
            }
            BaseStep.INPUT_E_MAIL_OR_PHONE -> {
                val activationModel = draft.resultInputEmailOrPhoneOutData?.activationModel
                val otpModel = draft.resultInputEmailOrPhoneOutData?.model
                flowOf(BaseStepInData.EmailOrPhoneInData(activationModel, otpModel))
                    .map { BaseStepData.EmailOrPhoneData(it) }
            }
            BaseStep.TARIFF -> {
                // Falls back to 0 when no operator output has been saved, while the region model
                // is passed on as null.
                val idCountry = draft.resultOperatorOutData?.idCountry ?: 0
                val operatorRegionModel = draft.resultOperatorOutData?.regionModel
                flowOf(BaseStepInData.TariffInData(idCountry, operatorRegionModel))
                    .map { BaseStepData.TariffData(it) }
            }
            BaseStep.COMPLIANCE -> {
                val model = draft.resultDocumentOutData?.model
                    ?: draft.addressRegistrationOutData?.model
                    ?: draft.resultSelectIdentificationOutData?.model
                    ?: draft.missingDataOutData?.model
                flowOf(BaseStepInData.ComplianceInData(model))
                    .map { BaseStepData.ComplianceData(it) }
            }
            BaseStep.SIGNATURE_USER -> {
                // Null when compliance has not been saved yet or carries no param, so the
                // signature step can get null options.
                val options = draft.complianceOutData?.param?.options
                flowOf(BaseStepInData.SignatureUserInData(options))
                    .map { BaseStepData.SignatureUserData(it) }
            }
            BaseStep.SMS_CODE -> {
                // Reuses the phone from the contact-entry output, so INPUT_E_MAIL_OR_PHONE must
                // have been saved before this step is resolved.
                val phoneNum = draft.resultInputEmailOrPhoneOutData?.model?.phone
                flowOf(BaseStepInData.SmsVerificationInData(phoneNum))
                    .map { BaseStepData.SmsVerificationInData(it) }
            }
            else -> emptyFlow()
        }
    }

    override fun saveStepOutData(stepOut: StepOutData): Flow<Unit> {
        // Output types not listed here are not stored, yet the call still returns a flow that
        // emits one Unit.
        when (stepOut) {
            is BaseStepOutData.InputEmailOrPhoneOutData -> {
                draft.outDataMap[BaseStep.INPUT_E_MAIL_OR_PHONE] = stepOut
            }
            is BaseStepOutData.SelectIdentificationOutData -> {
                draft.outDataMap[BaseStep.SELECT_IDENTIFICATION] = stepOut
            }
            is BaseStepOutData.OperatorOutData -> {
                draft.outDataMap[BaseStep.OPERATOR] = stepOut
            }
            is BaseStepOutData.TariffOutData -> {
                draft.outDataMap[BaseStep.TARIFF] = stepOut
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
                // Registration-scan output is filed under PHOTO_DOCUMENT, not under a
                // registration-named step.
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
        }
        // Callers get exactly one Unit after the draft has been updated synchronously, before
        // collection.
        return flowOf(Unit)
    }

    /**
     * Created once per interactor and exposed to the base class alongside firstStep.
     */
    override val scenario: Scenario = EsimScenario()

}
