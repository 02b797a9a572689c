/*
 * Picks the next partner-identification step from the output of the step that just finished,
 * mapping each BaseStepOutData kind to a BaseStep. Several branches read the user's confirmed flag
 * or the address flags of the activation model's flow, so the same output can lead to different
 * steps. Any output type not matched falls back to AGREEMENT.
 */
package ru.obmetra.idabonent.domain.usecase.step.partner_identification

import java.io.File

import ru.obmetra.idabonent.domain.contract.usecase.Scenario
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData

class PartnerIdentScenario : Scenario {
    override fun reactOnStepCompletion(stepOut: StepOutData): Step {
        return when (stepOut) {
            is BaseStepOutData.ScanFaceOutData -> {
                // A confirmed user skips the document description and goes straight to the scan
                // result.
                if (stepOut.model.user.isConfirmUser) {
                    BaseStep.RESULT_SCAN_DOCUMENT
                } else {
                    BaseStep.DESC_SCAN_DOCUMENT
                }
            }
            is BaseStepOutData.DescScanDocumentOutData -> {
                // A non-null model from the description step skips scanning and goes to
                // acceptance; null sends the user to SCAN_DOCUMENT.
                if (stepOut.model != null) {
                    BaseStep.ACCEPT_REGISTRATION
                } else {
                    BaseStep.SCAN_DOCUMENT
                }
            }
            is BaseStepOutData.ScanDocumentOutData -> {
                BaseStep.RESULT_SCAN_DOCUMENT
            }
            is BaseStepOutData.ResultScanDocumentOutData -> {
                val abonent: ActivationModel = stepOut.model
                val flow = abonent.flow
                // Conditions are checked in order: a confirmed user wins over both address flags,
                // and photo wins over text when both are enabled. With neither flag set, the
                // address steps are skipped.
                when {
                    abonent.user.isConfirmUser -> BaseStep.ACCEPT_REGISTRATION
                    flow.isEnabledAddressPhoto -> BaseStep.DESC_REGISTRATION_DOCUMENT
                    flow.isEnabledAddressAsText -> BaseStep.INPUT_ADDRESS_DOCUMENT
                    else -> BaseStep.ACCEPT_REGISTRATION
                }
            }
            is BaseStepOutData.DescRegistrationOutData -> BaseStep.PHOTO_DOCUMENT
            is BaseStepOutData.ScanRegistrationOutData -> {
                val photo: File? = stepOut.photo
                // Text input follows only when a photo exists and the flow allows text; a missing
                // photo always leads to acceptance.
                if (photo != null && stepOut.model.flow.isEnabledAddressAsText) {
                    BaseStep.INPUT_ADDRESS_DOCUMENT
                } else {
                    BaseStep.ACCEPT_REGISTRATION
                }
            }
            is BaseStepOutData.AddressRegistrationOutData -> {
                val flowModel = stepOut.model.flow
                BaseStep.ACCEPT_REGISTRATION
            }
            is BaseStepOutData.ContractOutData -> {
                BaseStep.SCAN_FACE
            }
            is BaseStepOutData.PaymentOutData -> {
                BaseStep.ACCEPT_REGISTRATION
            }
            else -> BaseStep.AGREEMENT
        }
    }
}
