/*
 * Maps finished activation steps to the screen changes that KeyActivity turns into destinations,
 * and handles a resumed activation according to its saved service state. onCompleteStep gives
 * StepUnknownChange for any Step it does not list, which ends in the activity's error dialog.
 * onContinueStep reads the model's typeServiceState once. For a new service it starts step
 * progress; for a listed later state it completes the matching step through completeStep; for any
 * other state it does nothing. Its flow emits only StepStubChange, so the flow itself names no
 * screen.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.key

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

/**
 * VM для [KeyActivity], реализует отправку данных по шагам от пользователя сетевым сервисам
 *
 * @param stepUseCase use case реализующий логику работы шагов для [KeyActivity]
 * @param activationUseCase use case для получения активации
 * @param stepSocket сокет слушатель для нотификаций от сервиса
 */
@FlowPreview
@ExperimentalCoroutinesApi
internal class KeyViewModel(
    stepUseCase: StepUseCase,
    activationUseCase: GetActivationUseCase,
    stepSocket: IStepSocket
) : ActivationViewModel(stepUseCase, activationUseCase, stepSocket) {

    /**
     * Mostly one step to one change, but the names differ in places. For example, PHOTO_DOCUMENT
     * gives StepScanRegistrationScreenChange and ACCEPT_REGISTRATION gives
     * StepAcceptActivationChange.
     */
    override fun onCompleteStep(step: Step): ActivationChange = when (step) {
        BaseStep.CONTACT_DATA -> ActivationChange.StepContactScreenChange
        BaseStep.SMS_CODE -> ActivationChange.StepSmsCodeScreenChange
        BaseStep.TARIFF -> ActivationChange.StepTariffScreenChange
        BaseStep.AGREEMENT -> ActivationChange.StepAgreementScreenChange
        BaseStep.SCAN_FACE -> ActivationChange.StepScanFaceScreenChange
        BaseStep.DESC_SCAN_DOCUMENT -> ActivationChange.StepDescDocumentScreenChange
        BaseStep.SCAN_DOCUMENT -> ActivationChange.StepScanDocumentScreenChange
        BaseStep.RESULT_SCAN_DOCUMENT -> ActivationChange.StepResultDocumentScreenChange
        BaseStep.DESC_REGISTRATION_DOCUMENT -> ActivationChange.StepDescRegistrationScreenChange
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
     * flowOf emits the model exactly once, so the onEach side effect runs once for each
     * collection, and collecting twice repeats it. The final map turns the result into a single
     * StepStubChange.
     */
    override fun onContinueStep(model: ActivationModel): Flow<ActivationChange> = flowOf(model)
        .onEach {
            // States and steps do not share names. STATE_PAYMENT completes SignatureUserOutData
            // and STATE_PASSPORT completes ResultScanDocumentOutData. Steps such as agreement or
            // contract have no state listed here.
            when (it.typeServiceState) {
                // A new service completes no step; it only starts step progress.
                ServiceStateModel.STATE_NEW -> stepUseCase.initProgressFeature()
                // model and it are the same object here, because flowOf wraps exactly that model.
                ServiceStateModel.STATE_PHONE_UPDATE -> completeStep(BaseStepOutData.ContactDataOutData(model = model))
                ServiceStateModel.STATE_PHONE_CONFIRMED -> completeStep(BaseStepOutData.SmsCodeOutData(model = model))
                ServiceStateModel.STATE_TARIFF -> completeStep(BaseStepOutData.TariffOutData(model = model))
                ServiceStateModel.STATE_PHOTO -> completeStep(BaseStepOutData.ScanFaceOutData(model = model))
                ServiceStateModel.STATE_PASSPORT -> completeStep(BaseStepOutData.ResultScanDocumentOutData(model = model))
                ServiceStateModel.STATE_PASSPORT_ADDRESS -> completeStep(BaseStepOutData.AddressRegistrationOutData(model = model))
                ServiceStateModel.STATE_PAYMENT -> completeStep(BaseStepOutData.SignatureUserOutData(model = model))
                else -> Unit
            }
        }
        .map { ActivationChange.StepStubChange }
}
