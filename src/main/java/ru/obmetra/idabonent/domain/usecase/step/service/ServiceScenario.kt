/*
 * Decides which step comes next once a step finishes. It is a stateless lookup keyed on the
 * runtime type of the step's output, so each call depends only on its argument. Most branches read
 * booleans from the output's model flow or user. They test these in a fixed priority order, so the
 * first true flag decides. The path runs from contact data and SMS code through tariff, agreement,
 * face and document scans, address, contract, compliance, signature and payment, ending at
 * ACCEPT_REGISTRATION.
 */
package ru.obmetra.idabonent.domain.usecase.step.service

import ru.obmetra.idabonent.domain.contract.usecase.Scenario
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData

class ServiceScenario : Scenario {

    override fun reactOnStepCompletion(stepOut: StepOutData): Step = when (stepOut) {
        is BaseStepOutData.ContactDataOutData -> {
            // A null contactModel keeps the user on CONTACT_DATA instead of moving on to the SMS
            // code.
            if (stepOut.contactModel != null) BaseStep.SMS_CODE
            else BaseStep.CONTACT_DATA
        }
        is BaseStepOutData.SmsCodeOutData -> {
            val flow = stepOut.model.flow
            when {
                // Order matters here. With isEnabledSkipIdentify and isEnabledTariffScreen both
                // true the result is ACCEPT_REGISTRATION, so tariff, agreement and all
                // identification steps are skipped.
                flow.isEnabledSkipIdentify -> BaseStep.ACCEPT_REGISTRATION
                flow.isEnabledTariffScreen -> BaseStep.TARIFF
                flow.isEnabledUserAgreement -> BaseStep.AGREEMENT
                else -> BaseStep.SCAN_FACE
            }
        }
        is BaseStepOutData.TariffOutData -> {
            val flow = stepOut.model.flow
            when {
                flow.isEnabledSkipIdentify -> BaseStep.ACCEPT_REGISTRATION
                flow.isEnabledUserAgreement -> BaseStep.AGREEMENT
                else -> BaseStep.SCAN_FACE
            }
        }
        is BaseStepOutData.AgreementOutData -> BaseStep.SCAN_FACE
        is BaseStepOutData.ScanFaceOutData -> {
            // A user who is already confirmed skips the document description and scan and goes
            // straight to the scan result.
            if (stepOut.model.user.isConfirmUser) BaseStep.RESULT_SCAN_DOCUMENT
            else BaseStep.DESC_SCAN_DOCUMENT
        }
        is BaseStepOutData.DescScanDocumentOutData -> {
            // model is nullable on this output. A null model or flow makes the comparison false,
            // which falls through to SCAN_DOCUMENT.
            if (stepOut.model?.flow?.isEnabledContractScreen == true) BaseStep.CONTRACT
            else BaseStep.SCAN_DOCUMENT
        }
        is BaseStepOutData.ScanDocumentOutData -> BaseStep.RESULT_SCAN_DOCUMENT
        is BaseStepOutData.ResultScanDocumentOutData -> {
            val model = stepOut.model
            val flow = model.flow
            // Only an unconfirmed user is routed through the address steps. A confirmed user
            // starts at contract, compliance or signature.
            if (model.user.isConfirmUser) {
                when {
                    flow.isEnabledContractScreen -> BaseStep.CONTRACT
                    flow.isEnabledOptionsScreen -> BaseStep.COMPLIANCE
                    else -> BaseStep.SIGNATURE_USER
                }
            } else {
                when {
                    flow.isEnabledAddressPhoto -> BaseStep.DESC_REGISTRATION_DOCUMENT
                    flow.isEnabledAddressAsText -> BaseStep.INPUT_ADDRESS_DOCUMENT
                    flow.isEnabledContractScreen -> BaseStep.CONTRACT
                    flow.isEnabledOptionsScreen -> BaseStep.COMPLIANCE
                    else -> BaseStep.SIGNATURE_USER
                }
            }
        }
        is BaseStepOutData.DescRegistrationOutData -> BaseStep.PHOTO_DOCUMENT
        is BaseStepOutData.ScanRegistrationOutData -> {
            val photo = stepOut.photo
            val flow = stepOut.model.flow
            when {
                // INPUT_ADDRESS_DOCUMENT follows the registration photo only when a photo was
                // actually taken and text input is enabled. Otherwise address entry is skipped.
                photo != null && flow.isEnabledAddressAsText -> BaseStep.INPUT_ADDRESS_DOCUMENT
                flow.isEnabledContractScreen -> BaseStep.CONTRACT
                flow.isEnabledOptionsScreen -> BaseStep.COMPLIANCE
                else -> BaseStep.SIGNATURE_USER
            }
        }
        is BaseStepOutData.AddressRegistrationOutData -> {
            val flow = stepOut.model.flow
            when {
                flow.isEnabledContractScreen -> BaseStep.CONTRACT
                flow.isEnabledOptionsScreen -> BaseStep.COMPLIANCE
                else -> BaseStep.SIGNATURE_USER
            }
        }
        is BaseStepOutData.ContractOutData -> {
            if (stepOut.model.flow.isEnabledOptionsScreen) BaseStep.COMPLIANCE
            else BaseStep.SIGNATURE_USER
        }
        is BaseStepOutData.ComplianceOutData -> BaseStep.SIGNATURE_USER
        is BaseStepOutData.SignatureUserOutData -> {
            if (stepOut.model.flow.isEnabledPaymentScreen) BaseStep.PAYMENT
            else BaseStep.ACCEPT_REGISTRATION
        }
        is BaseStepOutData.PaymentOutData -> BaseStep.ACCEPT_REGISTRATION
        else -> BaseStep.CONTACT_DATA
    }

}
