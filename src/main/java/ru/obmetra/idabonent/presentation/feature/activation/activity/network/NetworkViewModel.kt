/*
 * Specialises the shared activation view model for the network SIM flow. onCompleteStep maps each
 * finished BaseStep to the ActivationChange for its screen, and NetworkActivity turns that change
 * into navigation. onContinueStep resumes a saved activation from its service state. It either
 * restarts progress or completes the step matching that state, then returns a flow of one
 * placeholder change.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.network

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
import ru.obmetra.idabonent.domain.model.activation.service.ServiceStateModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.ActivationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationChange

@ExperimentalCoroutinesApi
@FlowPreview
class NetworkViewModel(
    stepUseCase: StepUseCase,
    activationUseCase: GetActivationUseCase,
    stepSocket: IStepSocket
) : ActivationViewModel(stepUseCase, activationUseCase, stepSocket) {

    /**
     * Every BaseStep listed gets its own screen change. Any other Step gives StepUnknownChange,
     * which leads the activity to its unknown-state error dialog.
     */
    override fun onCompleteStep(step: Step) =
        when (step) {
            BaseStep.CONTACT_DATA ->
                ActivationChange.StepContactScreenChange

            BaseStep.SMS_CODE ->
                ActivationChange.StepSmsCodeScreenChange

            BaseStep.TARIFF ->
                ActivationChange.StepTariffScreenChange

            BaseStep.AGREEMENT ->
                ActivationChange.StepAgreementScreenChange

            BaseStep.SCAN_FACE ->
                ActivationChange.StepScanFaceScreenChange

            BaseStep.DESC_SCAN_DOCUMENT ->
                ActivationChange.StepDescDocumentScreenChange

            BaseStep.SCAN_DOCUMENT ->
                ActivationChange.StepScanDocumentScreenChange

            BaseStep.RESULT_SCAN_DOCUMENT ->
                ActivationChange.StepResultDocumentScreenChange

            BaseStep.DESC_REGISTRATION_DOCUMENT ->
                ActivationChange.StepDescRegistrationScreenChange

            // PHOTO_DOCUMENT leads to the registration scan screen, not to a separate photo
            // screen.
            BaseStep.PHOTO_DOCUMENT ->
                ActivationChange.StepScanRegistrationScreenChange

            BaseStep.INPUT_ADDRESS_DOCUMENT ->
                ActivationChange.StepAddressRegistrationScreenChange

            BaseStep.CONTRACT ->
                ActivationChange.StepContractScreenChange

            BaseStep.COMPLIANCE ->
                ActivationChange.StepComplianceScreenChange

            BaseStep.SIGNATURE_USER ->
                ActivationChange.StepSignatureScreenChange

            BaseStep.PAYMENT ->
                ActivationChange.StepPaymentScreenChange

            BaseStep.ACCEPT_REGISTRATION ->
                ActivationChange.StepAcceptActivationChange

            else -> ActivationChange.StepUnknownChange
        }

    /**
     * The resume work runs as a side effect in onEach. The returned flow then emits exactly one
     * StepStubChange for every service state, including unmatched ones, so the screen for the
     * resumed step is not carried by this flow.
     */
    override fun onContinueStep(model: ActivationModel) =
        flowOf(model).onEach {
            // Resume the activation from the step matching the saved service state
            when (it.typeServiceState) {
                // A new service has nothing to resume, so the step progress is initialised instead
                // of completing any step.
                ServiceStateModel.STATE_NEW ->
                    stepUseCase.initProgressFeature()

                // For example, a model in STATE_PHONE_UPDATE completes the contact data step with
                // the same model, as if the user had just submitted it.
                ServiceStateModel.STATE_PHONE_UPDATE ->
                    completeStep(BaseStepOutData.ContactDataOutData(model))

                ServiceStateModel.STATE_PHONE_CONFIRMED ->
                    completeStep(BaseStepOutData.SmsCodeOutData(model))

                ServiceStateModel.STATE_TARIFF ->
                    completeStep(BaseStepOutData.TariffOutData(model))

                ServiceStateModel.STATE_PHOTO ->
                    completeStep(BaseStepOutData.ScanFaceOutData(model))

                ServiceStateModel.STATE_PASSPORT ->
                    completeStep(BaseStepOutData.ResultScanDocumentOutData(model))

                ServiceStateModel.STATE_PASSPORT_ADDRESS ->
                    completeStep(BaseStepOutData.AddressRegistrationOutData(model))

                // STATE_PAYMENT resumes by completing the user signature step, the step that comes
                // right before payment.
                ServiceStateModel.STATE_PAYMENT ->
                    completeStep(BaseStepOutData.SignatureUserOutData(model))

                else -> Unit
            }
        }.map { ActivationChange.StepStubChange }
}
