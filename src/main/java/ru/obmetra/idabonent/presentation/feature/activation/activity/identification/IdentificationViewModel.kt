/*
 * Bridges the activation engine's step results and this flow's screen changes. `onCompleteStep`
 * turns each finished `BaseStep` into the `ActivationChange` for the next screen. `onContinueStep`
 * resumes a saved activation: it reads the stored service state and either starts progress or
 * re-completes the step that state stands for, then emits one placeholder change. All three
 * dependencies are passed unchanged to `ActivationViewModel`.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.identification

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

@FlowPreview
@ExperimentalCoroutinesApi
class IdentificationViewModel(
    stepUseCase: StepUseCase,
    activationUseCase: GetActivationUseCase,
    stepSocket: IStepSocket,
) : ActivationViewModel(
    stepUseCase,
    activationUseCase,
    stepSocket
) {

    /**
     * Step values are matched by equality against `BaseStep` constants; any step not listed,
     * including ones other flows use, becomes `StepUnknownChange`.
     */
    override fun onCompleteStep(step: Step): ActivationChange = when (step) {

        BaseStep.CHOOSE_COMPANY -> ActivationChange.StepChooseCompanyScreenChange

        BaseStep.INPUT_E_MAIL_OR_PHONE -> ActivationChange.StepEmailOrPhoneScreenChange

        BaseStep.AGREEMENT -> ActivationChange.StepAgreementScreenChange

        BaseStep.SCAN_FACE -> ActivationChange.StepScanFaceScreenChange

        BaseStep.DESC_SCAN_DOCUMENT -> ActivationChange.StepDescDocumentScreenChange

        BaseStep.SCAN_DOCUMENT -> ActivationChange.StepScanDocumentScreenChange

        BaseStep.RESULT_SCAN_DOCUMENT -> ActivationChange.StepResultDocumentScreenChange

        BaseStep.DESC_REGISTRATION_DOCUMENT -> ActivationChange.StepDescRegistrationScreenChange

        // `PHOTO_DOCUMENT` leads to the scan-registration screen change, not to a separate photo
        // screen.
        BaseStep.PHOTO_DOCUMENT -> ActivationChange.StepScanRegistrationScreenChange

        BaseStep.INPUT_ADDRESS_DOCUMENT -> ActivationChange.StepAddressRegistrationScreenChange

        BaseStep.CONTRACT -> ActivationChange.StepContractScreenChange

        BaseStep.COMPLIANCE -> ActivationChange.StepComplianceScreenChange

        BaseStep.SIGNATURE_USER -> ActivationChange.StepSignatureScreenChange

        BaseStep.PAYMENT -> ActivationChange.StepPaymentScreenChange

        BaseStep.ACCEPT_REGISTRATION -> ActivationChange.StepAcceptActivationChange

        else -> ActivationChange.StepUnknownChange
    }

    /**
     * Emits exactly one value. The onEach side effect completes the step matching the saved
     * service state, and the emission itself is always StepStubChange.
     */
    override fun onContinueStep(model: ActivationModel): Flow<ActivationChange> =
        flowOf(model)
            .onEach {
                // Each saved state re-completes the last step finished before it, and the engine
                // then advances to the step after that. For example, `STATE_PAYMENT` completes
                // `SignatureUserOutData`, which is the step just before payment, and
                // `STATE_PASSPORT` completes the result-scan step. States not listed cause no side
                // effect, so only the stub is emitted.
                when (it.typeServiceState) {
                    // A new activation has no finished step to replay, so the progress feature is
                    // started instead.
                    ServiceStateModel.STATE_NEW -> stepUseCase.initProgressFeature()

                    ServiceStateModel.STATE_COMPANY_UPDATE -> completeStep(BaseStepOutData.CompanyOutData)

                    ServiceStateModel.STATE_PHONE_UPDATE -> completeStep(BaseStepOutData.InputEmailOrPhoneOutData(
                        model
                    ))

                    ServiceStateModel.STATE_PHOTO -> completeStep(BaseStepOutData.ScanFaceOutData(model))

                    ServiceStateModel.STATE_PASSPORT -> completeStep(BaseStepOutData.ResultScanDocumentOutData(model))

                    ServiceStateModel.STATE_PASSPORT_ADDRESS -> completeStep(BaseStepOutData.AddressRegistrationOutData(
                        model
                    ))

                    ServiceStateModel.STATE_PAYMENT -> completeStep(BaseStepOutData.SignatureUserOutData(model))

                    else -> Unit
                }
            }.map {
                // The change to emit comes from `completeStep` itself, so this value carries no
                // navigation meaning.
                ActivationChange.StepStubChange
            }


}
