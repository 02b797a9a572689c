/*
 * Translates activation steps into screen changes for the seller SIM flow. When an existing
 * activation is resumed, it replays the step that the card state shows as already done.
 * onCompleteStep is a plain lookup from a BaseStep to the ActivationChange that the activity turns
 * into a screen. onContinueStep runs one side effect for the resumed model and then emits a single
 * StepStubChange. The constructor passes its dependencies straight to ActivationViewModel, whose
 * stepUseCase and completeStep are used here.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller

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
import ru.obmetra.idabonent.domain.model.activation.card.CardStateModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.ActivationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationChange

@FlowPreview
@ExperimentalCoroutinesApi
class SimSellerViewModel(stepUseCase: StepUseCase,
                         activationUseCase: GetActivationUseCase,
                         stepSocket: IStepSocket
) : ActivationViewModel(stepUseCase,
        activationUseCase,
        stepSocket
) {

    /**
     * Each listed BaseStep maps to one screen change, though the names do not always line up. For
     * example, PHOTO_DOCUMENT gives StepScanRegistrationScreenChange and ACCEPT_REGISTRATION gives
     * StepAcceptActivationChange. Any step not listed yields StepUnknownChange.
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
            BaseStep.DESC_SCAN_DOCUMENT -> ActivationChange.StepDescDocumentScreenChange
            BaseStep.SCAN_DOCUMENT -> ActivationChange.StepScanDocumentScreenChange
            BaseStep.RESULT_SCAN_DOCUMENT -> ActivationChange.StepResultDocumentScreenChange
            BaseStep.DESC_REGISTRATION_DOCUMENT -> ActivationChange.StepDescRegistrationScreenChange
            BaseStep.PHOTO_DOCUMENT -> ActivationChange.StepScanRegistrationScreenChange
            BaseStep.INPUT_ADDRESS_DOCUMENT -> ActivationChange.StepAddressRegistrationScreenChange
            BaseStep.CONTRACT -> ActivationChange.StepContractScreenChange
            BaseStep.COMPLIANCE -> ActivationChange.StepComplianceScreenChange
            BaseStep.SIGNATURE_USER -> ActivationChange.StepSignatureScreenChange
            BaseStep.SIGNATURE_SELLER -> ActivationChange.StepSellerSignatureScreenChange
            BaseStep.PAYMENT -> ActivationChange.StepPaymentScreenChange
            BaseStep.ACCEPT_REGISTRATION -> ActivationChange.StepAcceptActivationChange
            else -> ActivationChange.StepUnknownChange
        }
    }

    /**
     * flowOf emits only this model, so the onEach branch runs once before map replaces the value.
     * The collector therefore always receives exactly one StepStubChange, whatever the card state,
     * including a state that matches no branch and does nothing.
     */
    override fun onContinueStep(model: ActivationModel): Flow<ActivationChange> {
        return flowOf(model)
            .onEach {
                // it and model are the same object here, because the flow holds only model.
                when (it.typeCardState) {
                    // A new card starts step progress afresh instead of replaying a completed
                    // step.
                    CardStateModel.STATE_NEW -> stepUseCase.initProgressFeature()
                    CardStateModel.STATE_SIM_ID -> {
                        // Resuming at STATE_SIM_ID completes the barcode scan as if it had just
                        // been done, with isCheckAuthSeller set. STATE_PHONE does the same for the
                        // SMS code step.
                        val inData = BaseStepOutData.ScanBarcodeOutData(model, isCheckAuthSeller = true)
                        completeStep(inData)
                    }
                    CardStateModel.STATE_PHONE -> {
                        val inData = BaseStepOutData.SmsCodeOutData(model, isCheckAuthSeller = true)
                        completeStep(inData)
                    }
                    CardStateModel.STATE_PAYMENT -> {
                        // A card already at the payment state resumes as if the user signature
                        // step had just been completed.
                        val inData = BaseStepOutData.SignatureUserOutData(model)
                        completeStep(inData)
                    }
                    CardStateModel.STATE_PASSPORT -> {
                        // The passport state replays the document scan result step, and the
                        // passport-with-address state below replays the address input step.
                        val inData = BaseStepOutData.ResultScanDocumentOutData(model)
                        completeStep(inData)
                    }
                    CardStateModel.STATE_PASSPORT_ADDRESS -> {
                         val inData = BaseStepOutData.AddressRegistrationOutData(model)
                        completeStep(inData)
                    }
                    else -> Unit
                }
            }
            .map { ActivationChange.StepStubChange }
    }
}
