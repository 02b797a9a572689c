/*
 * Drives the SIM activation screens on top of ActivationViewModel, passing its three dependencies
 * unchanged to the base class. One override maps a step to the screen change that shows it. The
 * other handles continuing an activation: it reads the model's card state, completes the step that
 * state selects, and then emits one stub change through continueStep. The inherited stepUseCase
 * and completeStep do the actual work; this class only chooses what to call and which out data to
 * pass.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.sim

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.card.CardStateModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.ActivationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationChange

@ExperimentalCoroutinesApi
@FlowPreview
class SimViewModel(
    stepUseCase: StepUseCase,
    activationUseCase: GetActivationUseCase,
    stepSocket: IStepSocket
): ActivationViewModel(
    stepUseCase,
    activationUseCase,
    stepSocket
) {

    /**
     * Chooses a change by comparing the step against the listed BaseStep constants. Any Step not
     * listed here, including a BaseStep constant missing from this list, yields StepUnknownChange.
     */
    override fun onCompleteStep(step: Step): ActivationChange {
        return when (step) {
            BaseStep.DESC_SCAN_BARCODE -> ActivationChange.StepDescBarcodeScreenChange
            BaseStep.SCAN_BARCODE -> ActivationChange.StepScanBarcodeScreenChange
            BaseStep.SMS_CODE -> ActivationChange.StepSmsCodeScreenChange
            BaseStep.ORDER_CODE -> ActivationChange.StepOrderCodeScreenChange
            BaseStep.PROMOCODE -> ActivationChange.StepPromocodeScreenChange
            BaseStep.TARIFF -> ActivationChange.StepTariffScreenChange
            BaseStep.AGREEMENT -> ActivationChange.StepAgreementScreenChange
            BaseStep.SELECT_IDENTIFICATION -> ActivationChange.StepSelectIdentificationScreenChange
            BaseStep.MISSING_DATA -> ActivationChange.StepMissingDataScreenChange
            BaseStep.SCAN_FACE -> ActivationChange.StepScanFaceScreenChange
            BaseStep.DESC_SCAN_DOCUMENT -> ActivationChange.StepDescDocumentScreenChange
            BaseStep.SCAN_DOCUMENT -> ActivationChange.StepScanDocumentScreenChange
            BaseStep.RESULT_SCAN_DOCUMENT -> ActivationChange.StepResultDocumentScreenChange
            BaseStep.DESC_REGISTRATION_DOCUMENT -> ActivationChange.StepDescRegistrationScreenChange
            // PHOTO_DOCUMENT leads to the registration scan screen, not to the document scan
            // screen mapped just above.
            BaseStep.PHOTO_DOCUMENT -> ActivationChange.StepScanRegistrationScreenChange
            BaseStep.INPUT_ADDRESS_DOCUMENT -> ActivationChange.StepAddressRegistrationScreenChange
            BaseStep.CONTRACT -> ActivationChange.StepContractScreenChange
            BaseStep.COMPLIANCE -> ActivationChange.StepComplianceScreenChange
            BaseStep.SIGNATURE_USER -> ActivationChange.StepSignatureScreenChange
            BaseStep.GOSKEY_SIGNATURE -> ActivationChange.StepGosKeySignatureScreenChange
            BaseStep.GOSKEY_PREPARE_DOCS -> ActivationChange.StepGosKeyPrepareDocsScreenChange
            BaseStep.PAYMENT -> ActivationChange.StepPaymentScreenChange
            BaseStep.ACCEPT_REGISTRATION -> ActivationChange.StepAcceptActivationChange
            else -> ActivationChange.StepUnknownChange
        }
    }

    // Completes the step matching the card state, then emits a stub change.
    override fun onContinueStep(model: ActivationModel): Flow<ActivationChange> {
        // flowOf emits one item, so the side effect below runs once per collection. onEach runs it
        // before passing the model on, so the stub change is emitted only after it returns; if it
        // throws, no change is emitted and the flow fails.
        return flowOf(model).onEach {
            // Each card state picks the out-data type handed to completeStep. Every branch wraps
            // the same model, because it and model are the same object here. States not listed
            // complete nothing but still produce the stub change.
            when (it.typeCardState) {
                // A new card only initializes progress; no step is completed, yet the stub change
                // still follows.
                CardStateModel.STATE_NEW -> stepUseCase.initProgressFeature()
                CardStateModel.STATE_SIM_ID -> completeStep(BaseStepOutData.ScanBarcodeOutData(model))
                CardStateModel.STATE_PHONE -> completeStep(BaseStepOutData.SmsCodeOutData(model))
                CardStateModel.STATE_FRONT_PHOTO -> completeStep(BaseStepOutData.ScanFaceOutData(model))
                CardStateModel.STATE_PASSPORT -> completeStep(BaseStepOutData.ResultScanDocumentOutData(model))
                CardStateModel.STATE_PASSPORT_ADDRESS -> completeStep(BaseStepOutData.AddressRegistrationOutData(model))
                CardStateModel.STATE_DOCS_PREPARING -> completeStep(BaseStepOutData.PaymentOutData(model))
                CardStateModel.STATE_DOCS_SUCCESS -> completeStep(BaseStepOutData.GoskeyPrepareDocsOutData(model))
                CardStateModel.STATE_REQUIRED_EXTRA_INFO -> completeStep(BaseStepOutData.SelectIdentificationOutData(model))
                // STATE_DECLINE passes the same out-data type as STATE_DOCS_SUCCESS.
                CardStateModel.STATE_DECLINE -> completeStep(BaseStepOutData.GoskeyPrepareDocsOutData(model))
                CardStateModel.STATE_CONFIRMED -> completeStep(BaseStepOutData.GoskeySignatureOutData(model))
                CardStateModel.STATE_PAYMENT -> completeStep(BaseStepOutData.SignatureUserOutData(model))
                else -> Unit
            }
        }.continueStep()
    }
}
