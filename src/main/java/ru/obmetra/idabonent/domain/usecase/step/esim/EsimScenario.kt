/*
 * Picks the next BaseStep once a step has finished, using only the runtime type of that step's
 * output and the boolean flags on its model (flow and user), plus whether a phone number or photo
 * is present. Each branch is an ordered if/else chain, so when several flags are true the one
 * tested first wins. There are two tails: one when isFromGosuslugi is set, ending in
 * GOSKEY_PREPARE_DOCS, GOSKEY_SIGNATURE or DESC_SCAN_BARCODE, and one ending in SIGNATURE_USER,
 * PAYMENT or ACCEPT_REGISTRATION. The class holds no state, so the same output always yields the
 * same step.
 */
package ru.obmetra.idabonent.domain.usecase.step.esim

import ru.obmetra.idabonent.domain.contract.usecase.Scenario
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData

class EsimScenario : Scenario {
    /**
     * The caller passes the output of the step that just completed and shows the returned step.
     * Any output type not listed below falls back to INPUT_E_MAIL_OR_PHONE.
     */
    override fun reactOnStepCompletion(stepOut: StepOutData): Step {
        return when (stepOut) {
            is BaseStepOutData.InputEmailOrPhoneOutData -> if (stepOut.model?.phone != null && stepOut.activationModel.flow.isEnabledSmsCode) {
                // Chosen only when the optional model exists, it has a non-null phone and
                // isEnabledSmsCode is set. A null model or an input without a phone goes straight
                // to the operator-or-tariff choice.
                BaseStep.SMS_CODE
            } else if (stepOut.activationModel.flow.isEnabledOperatorScreen) {
                BaseStep.OPERATOR
            } else BaseStep.TARIFF
            is BaseStepOutData.SmsCodeOutData -> if (stepOut.model.flow.isEnabledOperatorScreen) {
                // Same operator-or-tariff choice as after the input step, but read from the SMS
                // step's own model.
                BaseStep.OPERATOR
            } else BaseStep.TARIFF
            is BaseStepOutData.OperatorOutData -> BaseStep.TARIFF
            is BaseStepOutData.TariffOutData -> {
                val m = stepOut.model
                // Order matters here: payment comes first, then isEnabledSkipIdentify jumps to
                // ACCEPT_REGISTRATION with no identification at all, then the agreement, and only
                // then the identification choice.
                if (m.flow.isEnabledPaymentScreen) {
                    BaseStep.PAYMENT
                } else if (m.flow.isEnabledSkipIdentify) {
                    BaseStep.ACCEPT_REGISTRATION
                } else if (m.flow.isEnabledUserAgreement) {
                    BaseStep.AGREEMENT
                } else {
                    // SCAN_FACE is picked only when all three auth flags are false. Any single one
                    // set gives SELECT_IDENTIFICATION. For example, only isEnabledSberAuth true
                    // gives SELECT_IDENTIFICATION.
                    if (!m.flow.isEnabledGosuslugiAuth && !m.flow.isEnabledSberAuth && !m.flow.isEnabledMobileAuth) {
                        BaseStep.SCAN_FACE
                    } else BaseStep.SELECT_IDENTIFICATION
                }
            }
            is BaseStepOutData.AgreementOutData -> if (!stepOut.model.flow.isEnabledGosuslugiAuth && !stepOut.model.flow.isEnabledSberAuth && !stepOut.model.flow.isEnabledMobileAuth) {
                // Repeats the identification choice from the tariff branch, so the agreement leads
                // to the same screen the tariff step would have chosen without it.
                BaseStep.SCAN_FACE
            } else BaseStep.SELECT_IDENTIFICATION
            is BaseStepOutData.SelectIdentificationOutData -> {
                val m = stepOut.model
                // A null model after selection falls back to face scanning.
                if (m != null) {
                    // The isFromGosuslugi path never reaches MISSING_DATA or SIGNATURE_USER. It
                    // tries contract, options, payment, prepare-docs and signature in that order,
                    // and ends at DESC_SCAN_BARCODE when all are off.
                    if (m.flow.isFromGosuslugi) {
                        if (m.flow.isEnabledContractScreen) {
                            BaseStep.CONTRACT
                        } else if (m.flow.isEnabledOptionsScreen) {
                            BaseStep.COMPLIANCE
                        } else if (m.flow.isEnabledPaymentScreen) {
                            BaseStep.PAYMENT
                        } else if (m.flow.isEnabledGosuslugiPrepareDocsScreen) {
                            BaseStep.GOSKEY_PREPARE_DOCS
                        } else if (m.flow.isEnabledGosuslugiSignatureScreen) {
                            BaseStep.GOSKEY_SIGNATURE
                        } else BaseStep.DESC_SCAN_BARCODE
                    } else if (m.flow.isRequiredExtraData) {
                        // Off the isFromGosuslugi path, missing data is checked first. When
                        // neither contract nor options is enabled, PAYMENT is returned whatever
                        // isEnabledPaymentScreen says.
                        BaseStep.MISSING_DATA
                    } else if (m.flow.isEnabledContractScreen) {
                        BaseStep.CONTRACT
                    } else if (m.flow.isEnabledOptionsScreen) {
                        BaseStep.COMPLIANCE
                    } else BaseStep.PAYMENT
                } else BaseStep.SCAN_FACE
            }
            is BaseStepOutData.MissingDataOutData -> if (stepOut.model.flow.isEnabledContractScreen) {
                // Same contract, options, PAYMENT tail as the non-isFromGosuslugi part of the
                // selection branch.
                BaseStep.CONTRACT
            } else if (stepOut.model.flow.isEnabledOptionsScreen) {
                BaseStep.COMPLIANCE
            } else BaseStep.PAYMENT
            is BaseStepOutData.ScanFaceOutData -> if (stepOut.model.user.isConfirmUser) {
                // A confirmed user skips the document description and scan and goes straight to
                // the result screen.
                BaseStep.RESULT_SCAN_DOCUMENT
            } else BaseStep.DESC_SCAN_DOCUMENT
            is BaseStepOutData.DescScanDocumentOutData -> BaseStep.SCAN_DOCUMENT
            is BaseStepOutData.ScanDocumentOutData -> BaseStep.RESULT_SCAN_DOCUMENT
            is BaseStepOutData.ResultScanDocumentOutData -> {
                val m = stepOut.model
                // Confirmed users skip both address steps. Others go through address photo, then
                // address text, then contract, options and signature. Example: isConfirmUser
                // false, isEnabledAddressPhoto false, isEnabledAddressAsText true gives
                // INPUT_ADDRESS_DOCUMENT.
                if (m.user.isConfirmUser) {
                    if (m.flow.isEnabledContractScreen) {
                        BaseStep.CONTRACT
                    } else if (m.flow.isEnabledOptionsScreen) {
                        BaseStep.COMPLIANCE
                    } else BaseStep.SIGNATURE_USER
                } else if (m.flow.isEnabledAddressPhoto) {
                    BaseStep.DESC_REGISTRATION_DOCUMENT
                } else if (m.flow.isEnabledAddressAsText) {
                    BaseStep.INPUT_ADDRESS_DOCUMENT
                } else if (m.flow.isEnabledContractScreen) {
                    BaseStep.CONTRACT
                } else if (m.flow.isEnabledOptionsScreen) {
                    BaseStep.COMPLIANCE
                } else BaseStep.SIGNATURE_USER
            }
            is BaseStepOutData.DescRegistrationOutData -> BaseStep.PHOTO_DOCUMENT
            is BaseStepOutData.ScanRegistrationOutData -> if (stepOut.photo != null && stepOut.model.flow.isEnabledAddressAsText) {
                // Text address input follows only when a photo actually came back. A null photo
                // skips it even when isEnabledAddressAsText is set.
                BaseStep.INPUT_ADDRESS_DOCUMENT
            } else if (stepOut.model.flow.isEnabledContractScreen) {
                BaseStep.CONTRACT
            } else if (stepOut.model.flow.isEnabledOptionsScreen) {
                BaseStep.COMPLIANCE
            } else BaseStep.SIGNATURE_USER
            is BaseStepOutData.AddressRegistrationOutData -> if (stepOut.model.flow.isEnabledContractScreen) {
                BaseStep.CONTRACT
            } else if (stepOut.model.flow.isEnabledOptionsScreen) {
                BaseStep.COMPLIANCE
            } else BaseStep.SIGNATURE_USER
            is BaseStepOutData.ContractOutData -> if (stepOut.model.flow.isFromGosuslugi) {
                // Same isFromGosuslugi tail as after selection, minus the contract screen that has
                // just been shown.
                if (stepOut.model.flow.isEnabledOptionsScreen) {
                    BaseStep.COMPLIANCE
                } else if (stepOut.model.flow.isEnabledPaymentScreen) {
                    BaseStep.PAYMENT
                } else if (stepOut.model.flow.isEnabledGosuslugiPrepareDocsScreen) {
                    BaseStep.GOSKEY_PREPARE_DOCS
                } else if (stepOut.model.flow.isEnabledGosuslugiSignatureScreen) {
                    BaseStep.GOSKEY_SIGNATURE
                } else {
                    BaseStep.DESC_SCAN_BARCODE
                }
            } else if (stepOut.model.flow.isEnabledOptionsScreen) {
                // Off the isFromGosuslugi path, the contract never goes straight to PAYMENT.
                // Payment is reached only after SIGNATURE_USER.
                BaseStep.COMPLIANCE
            } else  BaseStep.SIGNATURE_USER
            is BaseStepOutData.ComplianceOutData -> if (stepOut.param.model.flow.isFromGosuslugi) {
                // The model is reached through stepOut.param here, unlike the other outputs.
                if (stepOut.param.model.flow.isEnabledPaymentScreen) {
                    BaseStep.PAYMENT
                }  else if (stepOut.param.model.flow.isEnabledGosuslugiPrepareDocsScreen) {
                    BaseStep.GOSKEY_PREPARE_DOCS
                }  else if (stepOut.param.model.flow.isEnabledGosuslugiSignatureScreen) {
                    BaseStep.GOSKEY_SIGNATURE
                } else BaseStep.DESC_SCAN_BARCODE
            } else BaseStep.SIGNATURE_USER
            is BaseStepOutData.SignatureUserOutData -> if (stepOut.model.flow.isEnabledPaymentScreen) {
                // After signing, payment comes first if enabled. Otherwise registration is
                // accepted.
                BaseStep.PAYMENT
            } else BaseStep.ACCEPT_REGISTRATION
            is BaseStepOutData.GoskeyPrepareDocsOutData -> if (stepOut.model.flow.isEnabledGosuslugiSignatureScreen) {
                BaseStep.GOSKEY_SIGNATURE
            } else BaseStep.DESC_SCAN_BARCODE
            is BaseStepOutData.GoskeySignatureOutData -> if (stepOut.model.flow.isEnabledSkipIdentify) {
                // With isEnabledSkipIdentify, the barcode step is skipped.
                BaseStep.ACCEPT_REGISTRATION
            } else BaseStep.DESC_SCAN_BARCODE
            is BaseStepOutData.PaymentOutData -> if (stepOut.model.flow.isFromGosuslugi) {
                // GOSKEY_SIGNATURE is picked only when signature is on and prepare-docs is off.
                // Every other combination, including both on or both off, goes to
                // GOSKEY_PREPARE_DOCS.
                if (stepOut.model.flow.isEnabledGosuslugiSignatureScreen && !stepOut.model.flow.isEnabledGosuslugiPrepareDocsScreen) {
                    BaseStep.GOSKEY_SIGNATURE
                }  else BaseStep.GOSKEY_PREPARE_DOCS
            } else BaseStep.ACCEPT_REGISTRATION
            else -> BaseStep.INPUT_E_MAIL_OR_PHONE
        }
    }
}
