/*
 * Picks the next BaseStep for a flow that starts with a company choice, with no SMS, operator,
 * tariff or isFromGosuslugi steps. Signature is optional here: wherever isEnabledSignatureScreen
 * is false, the branches hand off to changeScenarioAfterSignature, which picks between PAYMENT and
 * ACCEPT_REGISTRATION. changeScenarioAfterAddressRegistration and changeScenarioAfterSignature
 * hold the tails that reactOnStepCompletion shares between branches. The class holds no state.
 */
package ru.obmetra.idabonent.domain.usecase.step.identification

import ru.obmetra.idabonent.domain.contract.usecase.Scenario
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData

class IdentScenario : Scenario {

    /**
     * Tries contract, options and signature in that order, then falls through to the
     * post-signature choice. Example: only isEnabledPaymentScreen true gives PAYMENT.
     */
    fun changeScenarioAfterAddressRegistration(model: ActivationModel.FlowModel): BaseStep {
        return if (model.isEnabledContractScreen) {
            BaseStep.CONTRACT
        } else if (model.isEnabledOptionsScreen) {
            BaseStep.COMPLIANCE
        } else if (model.isEnabledSignatureScreen) {
            return BaseStep.SIGNATURE_USER
        } else {
            return changeScenarioAfterSignature(model)
        }
    }

    /**
     * The common exit of the flow: every path that skips or finishes signing ends here.
     */
    fun changeScenarioAfterSignature(model: ActivationModel.FlowModel): BaseStep {
        return if (model.isEnabledPaymentScreen) {
            BaseStep.PAYMENT
        } else {
            BaseStep.ACCEPT_REGISTRATION
        }
    }

    override fun reactOnStepCompletion(stepOut: StepOutData): Step {
        // Any output type not listed, including the first call before any step has run, leads to
        // CHOOSE_COMPANY.
        return when (stepOut) {
            is BaseStepOutData.CompanyOutData -> BaseStep.INPUT_E_MAIL_OR_PHONE
            is BaseStepOutData.InputEmailOrPhoneOutData -> if (stepOut.activationModel.flow.isEnabledUserAgreement) {
                // The agreement is the only optional screen before face scanning in this flow.
                BaseStep.AGREEMENT
            } else BaseStep.SCAN_FACE
            is BaseStepOutData.AgreementOutData -> BaseStep.SCAN_FACE
            is BaseStepOutData.ScanFaceOutData -> if (stepOut.model.user.isConfirmUser) {
                // A confirmed user skips the document description and scan.
                BaseStep.RESULT_SCAN_DOCUMENT
            } else BaseStep.DESC_SCAN_DOCUMENT
            is BaseStepOutData.DescScanDocumentOutData -> {
                // The model and its flow may be null, and then the comparison with true is false,
                // giving SCAN_DOCUMENT. With the contract enabled, document scanning is skipped
                // entirely and CONTRACT follows.
                if (stepOut.model?.flow?.isEnabledContractScreen == true) {
                    BaseStep.CONTRACT
                } else BaseStep.SCAN_DOCUMENT
            }
            is BaseStepOutData.ScanDocumentOutData -> BaseStep.RESULT_SCAN_DOCUMENT
            is BaseStepOutData.ResultScanDocumentOutData -> {
                val m = stepOut.model
                if (m.user.isConfirmUser) {
                    // Confirmed users skip the address steps but still go through contract,
                    // options and optional signature.
                    if (m.flow.isEnabledContractScreen) {
                        BaseStep.CONTRACT
                    } else if (m.flow.isEnabledOptionsScreen) {
                        BaseStep.COMPLIANCE
                    } else if (m.flow.isEnabledSignatureScreen) {
                        BaseStep.SIGNATURE_USER
                    } else {
                        changeScenarioAfterSignature(m.flow)
                    }
                } else if (m.flow.isEnabledAddressPhoto) {
                    // Unconfirmed users try address photo, then address text, before the shared
                    // contract-to-signature chain.
                    BaseStep.DESC_REGISTRATION_DOCUMENT
                } else if (m.flow.isEnabledAddressAsText) {
                    BaseStep.INPUT_ADDRESS_DOCUMENT
                } else if (m.flow.isEnabledContractScreen) {
                    BaseStep.CONTRACT
                } else if (m.flow.isEnabledOptionsScreen) {
                    BaseStep.COMPLIANCE
                } else if (m.flow.isEnabledSignatureScreen) {
                    BaseStep.SIGNATURE_USER
                } else {
                    changeScenarioAfterSignature(m.flow)
                }
            }
            is BaseStepOutData.DescRegistrationOutData -> BaseStep.PHOTO_DOCUMENT
            is BaseStepOutData.ScanRegistrationOutData -> if (stepOut.photo != null && stepOut.model.flow.isEnabledAddressAsText) {
                // Text address input follows only when a photo came back. A null photo skips it
                // even when isEnabledAddressAsText is set.
                BaseStep.INPUT_ADDRESS_DOCUMENT
            } else if (stepOut.model.flow.isEnabledContractScreen) {
                BaseStep.CONTRACT
            } else if (stepOut.model.flow.isEnabledOptionsScreen) {
                BaseStep.COMPLIANCE
            } else if (stepOut.model.flow.isEnabledSignatureScreen) {
                BaseStep.SIGNATURE_USER
            } else {
                changeScenarioAfterSignature(stepOut.model.flow)
            }
            is BaseStepOutData.AddressRegistrationOutData -> {
                // Same chain as the tail of the branch above, moved into a helper.
                changeScenarioAfterAddressRegistration(stepOut.model.flow)
            }
            is BaseStepOutData.ContractOutData -> if (stepOut.model.flow.isEnabledOptionsScreen) {
                // Contract is done, so the chain resumes at options.
                BaseStep.COMPLIANCE
            } else if (stepOut.model.flow.isEnabledSignatureScreen) {
                BaseStep.SIGNATURE_USER
            } else {
                changeScenarioAfterSignature(stepOut.model.flow)
            }
            is BaseStepOutData.ComplianceOutData -> if (stepOut.param.model.flow.isEnabledSignatureScreen) {
                // The model is reached through stepOut.param here.
                BaseStep.SIGNATURE_USER
            } else {
                changeScenarioAfterSignature(stepOut.param.model.flow)
            }
            is BaseStepOutData.SignatureUserOutData -> {
                // Payment, if enabled, comes only after signature in this flow.
                changeScenarioAfterSignature(stepOut.model.flow)
            }
            is BaseStepOutData.PaymentOutData -> BaseStep.ACCEPT_REGISTRATION
            else -> BaseStep.CHOOSE_COMPANY
        }
    }
}
