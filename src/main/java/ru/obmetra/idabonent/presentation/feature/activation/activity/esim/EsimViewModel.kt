/*
 * Resumes or advances the eSIM activation flow on top of the shared activation view model.
 * onCompleteStep turns a finished step into the ActivationChange for the next screen.
 * onContinueStep turns a saved ActivationModel into a one-item flow; on collection, that flow
 * completes the step chosen by the card state's ordinal and then emits a stub change. Both methods
 * use the use cases and completeStep that the base class provides.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.esim

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.ActivationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationChange

/**
 * Passes its three dependencies unchanged to ActivationViewModel and adds no state of its own.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class EsimViewModel(
    stepUseCase: StepUseCase,
    activationUseCase: GetActivationUseCase,
    stepSocket: IStepSocket
) : ActivationViewModel(stepUseCase, activationUseCase, stepSocket) {

    /**
     * Picks the screen change by matching the step, so SMS_CODE yields StepSmsCodeScreenChange.
     * Any step that is not a BaseStep, and any BaseStep value not listed, yields StepUnknownChange
     * rather than an error.
     */
    override fun onCompleteStep(step: Step): ActivationChange =
        when (step) {
            is BaseStep -> {
                // The else branch below catches any BaseStep constant left out of this list, so a
                // constant missing here ends in StepUnknownChange instead of a failed build.
                when (step) {
                    BaseStep.INPUT_E_MAIL_OR_PHONE -> {
                        ActivationChange.StepEmailOrPhoneScreenChange
                    }
                    BaseStep.OPERATOR -> {
                        ActivationChange.StepOperatorScreenChange
                    }
                    BaseStep.SMS_CODE -> {
                        ActivationChange.StepSmsCodeScreenChange
                    }
                    BaseStep.ORDER_CODE -> {
                        ActivationChange.StepOrderCodeScreenChange
                    }
                    BaseStep.PROMOCODE -> {
                        ActivationChange.StepPromocodeScreenChange
                    }
                    BaseStep.TARIFF -> {
                        ActivationChange.StepTariffScreenChange
                    }
                    BaseStep.AGREEMENT -> {
                        ActivationChange.StepAgreementScreenChange
                    }
                    BaseStep.SELECT_IDENTIFICATION -> {
                        ActivationChange.StepSelectIdentificationScreenChange
                    }
                    BaseStep.MISSING_DATA -> {
                        ActivationChange.StepMissingDataScreenChange
                    }
                    BaseStep.SCAN_FACE -> {
                        ActivationChange.StepScanFaceScreenChange
                    }
                    BaseStep.DESC_SCAN_DOCUMENT -> {
                        ActivationChange.StepDescDocumentScreenChange
                    }
                    BaseStep.SCAN_DOCUMENT -> {
                        ActivationChange.StepScanDocumentScreenChange
                    }
                    BaseStep.RESULT_SCAN_DOCUMENT -> {
                        ActivationChange.StepResultDocumentScreenChange
                    }
                    BaseStep.DESC_REGISTRATION_DOCUMENT -> {
                        ActivationChange.StepDescRegistrationScreenChange
                    }
                    // The photo step leads to the registration scan screen change, not a change
                    // named after photos.
                    BaseStep.PHOTO_DOCUMENT -> {
                        ActivationChange.StepScanRegistrationScreenChange
                    }
                    BaseStep.INPUT_ADDRESS_DOCUMENT -> {
                        ActivationChange.StepAddressRegistrationScreenChange
                    }
                    BaseStep.CONTRACT -> {
                        ActivationChange.StepContractScreenChange
                    }
                    BaseStep.COMPLIANCE -> {
                        ActivationChange.StepComplianceScreenChange
                    }
                    BaseStep.SIGNATURE_USER -> {
                        ActivationChange.StepSignatureScreenChange
                    }
                    BaseStep.GOSKEY_SIGNATURE -> {
                        ActivationChange.StepGosKeySignatureScreenChange
                    }
                    BaseStep.GOSKEY_PREPARE_DOCS -> {
                        ActivationChange.StepGosKeyPrepareDocsScreenChange
                    }
                    BaseStep.PAYMENT -> {
                        ActivationChange.StepPaymentScreenChange
                    }
                    BaseStep.ACCEPT_REGISTRATION -> {
                        ActivationChange.StepAcceptActivationChange
                    }
                    else -> {
                        ActivationChange.StepUnknownChange
                    }
                }
            }
            else -> {
                // Covers Step implementations other than BaseStep.
                ActivationChange.StepUnknownChange
            }
        }

    /**
     * The flow is cold, so the step is only completed when a collector subscribes, and again on
     * each new collection. Whatever the ordinal, the single emitted value is StepStubChange, so
     * the caller learns nothing about which step ran from this value.
     */
    override fun onContinueStep(model: ActivationModel): Flow<ActivationChange> =
        flowOf(model)
            .onEach {
                // The card state's position in its enum picks the step to complete
                when (it.typeCardState.ordinal) {
                    // Ordinal 0 restarts progress tracking instead of completing a step.
                    0 -> stepUseCase.initProgressFeature()
                    1 -> {
                        completeStep(BaseStepOutData.ScanBarcodeOutData(model))
                    }
                    2 -> {
                        completeStep(BaseStepOutData.SmsCodeOutData(model))
                    }
                    // The operator step is the only branch that builds its out data without the
                    // model.
                    3 -> completeStep(BaseStepOutData.OperatorOutData())
                    4 -> completeStep(BaseStepOutData.ScanFaceOutData(model))
                    5 -> {
                        completeStep(BaseStepOutData.ResultScanDocumentOutData(model))
                    }
                    6 -> {
                        completeStep(BaseStepOutData.AddressRegistrationOutData(model))
                    }
                    // Ordinal 10 and ordinal 12 both complete the GosKey document preparation
                    // step. Ordinal 8 and any ordinal above 13 match no branch, do nothing and
                    // still emit the stub change.
                    11 -> completeStep(BaseStepOutData.PaymentOutData(model))
                    12 -> completeStep(BaseStepOutData.GoskeyPrepareDocsOutData(model))
                    13 -> completeStep(BaseStepOutData.MissingDataOutData(model))
                    10 -> completeStep(BaseStepOutData.GoskeyPrepareDocsOutData(model))
                    9 -> completeStep(BaseStepOutData.GoskeySignatureOutData(model))
                    7 -> completeStep(BaseStepOutData.SignatureUserOutData(model))
                    else -> {
                    }
                }
            }
            .map {
                // Emitted once per collection, after the onEach side effect has run for the model.
                ActivationChange.StepStubChange
            }
}
