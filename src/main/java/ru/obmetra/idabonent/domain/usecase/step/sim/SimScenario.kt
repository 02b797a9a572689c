/*
 * Picks the next step after each finished step of the SIM flow. It is a stateless table keyed on
 * the output's runtime type. Most branches check flags on the output's model flow or user in a
 * fixed order, and the first true flag wins. The flow starts at barcode scanning and runs through
 * order code, SMS code, promocode, tariff, agreement and the choice of identification. From there
 * it takes either face and document scans with address, contract, compliance and signature, or a
 * Gosuslugi chain of contract, options, payment and goskey screens. It finishes at
 * ACCEPT_REGISTRATION or loops back to DESC_SCAN_BARCODE.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import ru.obmetra.idabonent.domain.contract.usecase.Scenario
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.model.user.UserAuthTypeModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData

class SimScenario : Scenario {

    override fun reactOnStepCompletion(stepOut: StepOutData): Step = when (stepOut) {
        is BaseStepOutData.DescScanBarcodeOutData -> BaseStep.SCAN_BARCODE
        is BaseStepOutData.ScanBarcodeOutData -> {
            val model = stepOut.model
            val flow = model?.flow
            // Without a model or its flow none of the flags can be read, so the scan result goes
            // straight to TARIFF.
            if (model != null && flow != null) {
                val service = model.service
                when {
                    // Sends the user back to the barcode description for another scan only when
                    // all four conditions hold. These are: the output asks for a seller check,
                    // seller auth is off in the flow, and the service's auth type is neither NONE
                    // nor BARCODE. For example, with isCheckAuthSeller true, isEnabledSellerAuth
                    // false and userAuthType BARCODE, this case is skipped and the flags below
                    // decide.
                    stepOut.isCheckAuthSeller
                        && !flow.isEnabledSellerAuth
                        && service.userAuthType != UserAuthTypeModel.NONE
                        && service.userAuthType != UserAuthTypeModel.BARCODE -> BaseStep.DESC_SCAN_BARCODE
                    // Only the first enabled of order code, SMS code and promocode is chosen here.
                    // OrderCodeOutData goes on to PROMOCODE or TARIFF, so SMS_CODE is reached from
                    // this branch only when isEnabledOrderPartner is false.
                    flow.isEnabledOrderPartner -> BaseStep.ORDER_CODE
                    flow.isEnabledSmsCode -> BaseStep.SMS_CODE
                    flow.isEnabledPromocode -> BaseStep.PROMOCODE
                    else -> BaseStep.TARIFF
                }
            } else {
                BaseStep.TARIFF
            }
        }
        is BaseStepOutData.SmsCodeOutData -> {
            if (stepOut.model.flow.isEnabledPromocode) BaseStep.PROMOCODE
            else BaseStep.TARIFF
        }
        is BaseStepOutData.OrderCodeOutData -> {
            if (stepOut.model.flow.isEnabledPromocode) BaseStep.PROMOCODE
            else BaseStep.TARIFF
        }
        is BaseStepOutData.PromocodeOutData -> BaseStep.TARIFF
        is BaseStepOutData.TariffOutData -> {
            // The agreement is shown first when enabled. Its own output then makes the same
            // identification choice as the else branch below.
            if (stepOut.model.flow.isEnabledUserAgreement) BaseStep.AGREEMENT
            else {
                val flow = stepOut.model.flow
                when {
                    // SELECT_IDENTIFICATION appears when any one of the three auth flags is on.
                    // With all three false the face scan is the only identification path.
                    flow.isEnabledGosuslugiAuth
                        || flow.isEnabledSberAuth
                        || flow.isEnabledMobileAuth -> BaseStep.SELECT_IDENTIFICATION
                    else -> BaseStep.SCAN_FACE
                }
            }
        }
        is BaseStepOutData.AgreementOutData -> {
            val flow = stepOut.model.flow
            when {
                flow.isEnabledGosuslugiAuth
                    || flow.isEnabledSberAuth
                    || flow.isEnabledMobileAuth -> BaseStep.SELECT_IDENTIFICATION
                else -> BaseStep.SCAN_FACE
            }
        }
        is BaseStepOutData.SelectIdentificationOutData -> {
            val model = stepOut.model
            // A null model from the identification choice falls back to the face scan path.
            if (model != null) {
                val flow = model.flow
                when {
                    // The Gosuslugi check comes before isRequiredExtraData, so MISSING_DATA is
                    // never shown on that path. Its chain is contract, options, payment, prepare
                    // docs and goskey signature, ending back at DESC_SCAN_BARCODE. The contract,
                    // compliance and payment outputs resume the chain from their own place.
                    flow.isFromGosuslugi -> {
                        when {
                            flow.isEnabledContractScreen -> BaseStep.CONTRACT
                            flow.isEnabledOptionsScreen -> BaseStep.COMPLIANCE
                            flow.isEnabledPaymentScreen -> BaseStep.PAYMENT
                            flow.isEnabledGosuslugiPrepareDocsScreen -> BaseStep.GOSKEY_PREPARE_DOCS
                            flow.isEnabledGosuslugiSignatureScreen -> BaseStep.GOSKEY_SIGNATURE
                            else -> BaseStep.DESC_SCAN_BARCODE
                        }
                    }
                    // Outside Gosuslugi, MISSING_DATA comes before contract and compliance. The
                    // default here is PAYMENT rather than the user signature.
                    flow.isRequiredExtraData -> BaseStep.MISSING_DATA
                    flow.isEnabledContractScreen -> BaseStep.CONTRACT
                    flow.isEnabledOptionsScreen -> BaseStep.COMPLIANCE
                    else -> BaseStep.PAYMENT
                }
            } else {
                BaseStep.SCAN_FACE
            }
        }
        is BaseStepOutData.MissingDataOutData -> {
            val flow = stepOut.model.flow
            when {
                flow.isEnabledContractScreen -> BaseStep.CONTRACT
                flow.isEnabledOptionsScreen -> BaseStep.COMPLIANCE
                else -> BaseStep.PAYMENT
            }
        }
        is BaseStepOutData.ScanFaceOutData -> {
            // A confirmed user skips the document description and scan and goes to the scan
            // result.
            if (stepOut.model.user.isConfirmUser) BaseStep.RESULT_SCAN_DOCUMENT
            else BaseStep.DESC_SCAN_DOCUMENT
        }
        is BaseStepOutData.DescScanDocumentOutData -> BaseStep.SCAN_DOCUMENT
        is BaseStepOutData.ScanDocumentOutData -> BaseStep.RESULT_SCAN_DOCUMENT
        is BaseStepOutData.ResultScanDocumentOutData -> {
            val model = stepOut.model
            val flow = model.flow
            if (model.user.isConfirmUser) {
                when {
                    flow.isEnabledContractScreen -> BaseStep.CONTRACT
                    flow.isEnabledOptionsScreen -> BaseStep.COMPLIANCE
                    else -> BaseStep.SIGNATURE_USER
                }
            } else {
                when {
                    // An unconfirmed user passes through the address photo or text entry before
                    // contract, compliance or signature. A confirmed user starts straight at
                    // those.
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
                // Text address entry follows the registration photo only if a photo exists and
                // text input is enabled.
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
            val flow = stepOut.model.flow
            when {
                // In a Gosuslugi flow the contract resumes that chain at options. Otherwise it
                // joins the document path, where compliance or signature follows.
                flow.isFromGosuslugi -> {
                    when {
                        flow.isEnabledOptionsScreen -> BaseStep.COMPLIANCE
                        flow.isEnabledPaymentScreen -> BaseStep.PAYMENT
                        flow.isEnabledGosuslugiPrepareDocsScreen -> BaseStep.GOSKEY_PREPARE_DOCS
                        flow.isEnabledGosuslugiSignatureScreen -> BaseStep.GOSKEY_SIGNATURE
                        else -> BaseStep.DESC_SCAN_BARCODE
                    }
                }
                flow.isEnabledOptionsScreen -> BaseStep.COMPLIANCE
                else -> BaseStep.SIGNATURE_USER
            }
        }
        is BaseStepOutData.ComplianceOutData -> {
            val flow = stepOut.param.model.flow
            // On the non-Gosuslugi path compliance always leads to SIGNATURE_USER, whatever the
            // payment flag says. Payment then comes from the signature output.
            if (flow.isFromGosuslugi) {
                when {
                    flow.isEnabledPaymentScreen -> BaseStep.PAYMENT
                    flow.isEnabledGosuslugiPrepareDocsScreen -> BaseStep.GOSKEY_PREPARE_DOCS
                    flow.isEnabledGosuslugiSignatureScreen -> BaseStep.GOSKEY_SIGNATURE
                    else -> BaseStep.DESC_SCAN_BARCODE
                }
            } else {
                BaseStep.SIGNATURE_USER
            }
        }
        is BaseStepOutData.SignatureUserOutData -> {
            // On the document path payment follows the signature only when enabled. A paid
            // non-Gosuslugi flow then ends at ACCEPT_REGISTRATION.
            if (stepOut.model.flow.isEnabledPaymentScreen) BaseStep.PAYMENT
            else BaseStep.ACCEPT_REGISTRATION
        }
        is BaseStepOutData.GoskeyPrepareDocsOutData -> {
            if (stepOut.model.flow.isEnabledGosuslugiSignatureScreen) {
                BaseStep.GOSKEY_SIGNATURE
            } else {
                BaseStep.DESC_SCAN_BARCODE
            }
        }
        is BaseStepOutData.GoskeySignatureOutData -> {
            // The Gosuslugi chain ends in ACCEPT_REGISTRATION only when isEnabledSkipIdentify is
            // set. Otherwise it returns to DESC_SCAN_BARCODE for the next scan.
            if (stepOut.model.flow.isEnabledSkipIdentify) {
                BaseStep.ACCEPT_REGISTRATION
            } else {
                BaseStep.DESC_SCAN_BARCODE
            }
        }
        is BaseStepOutData.PaymentOutData -> {
            val flow = stepOut.model.flow
            // Payment sits both on the Gosuslugi chain and at the end of the signature path, so
            // isFromGosuslugi decides whether goskey screens follow. For example, with
            // isFromGosuslugi true and both goskey flags false, the result is DESC_SCAN_BARCODE.
            if (flow.isFromGosuslugi) {
                when {
                    flow.isEnabledGosuslugiPrepareDocsScreen -> BaseStep.GOSKEY_PREPARE_DOCS
                    flow.isEnabledGosuslugiSignatureScreen -> BaseStep.GOSKEY_SIGNATURE
                    else -> BaseStep.DESC_SCAN_BARCODE
                }
            } else {
                BaseStep.ACCEPT_REGISTRATION
            }
        }
        else -> BaseStep.DESC_SCAN_BARCODE
    }

}
