/*
 * Decides the activation wizard's next step from the output of the step that just finished.
 * reactOnStepCompletion dispatches on the concrete output type; each type either routes to one
 * fixed step or chooses among several by the flow flags of the model it carries. The path runs
 * from barcode scanning through order code, SMS, promo code, tariff, agreement, document scan,
 * address, contract and compliance to the signatures, payment and registration acceptance.
 * changeScenarioAfterCompliance is the shared exit into the signature steps. Any output type not
 * matched falls back to DESC_SCAN_BARCODE.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim_seller

import ru.obmetra.idabonent.domain.contract.usecase.Scenario
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.model.activation.ActivationModel.FlowModel
import ru.obmetra.idabonent.domain.model.user.UserAuthTypeModel.BARCODE
import ru.obmetra.idabonent.domain.model.user.UserAuthTypeModel.NONE
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStep.*
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData.*

class SimSellerScenario : Scenario {

    // Within each when the first true condition wins, so the order of branches is the priority.
    // For example, a flow that enables both order code and SMS code goes to ORDER_CODE.
    override fun reactOnStepCompletion(
        stepOut: StepOutData
    ): Step = when (stepOut) {
        is DescScanBarcodeOutData -> SCAN_BARCODE

        is ScanBarcodeOutData -> {
            val model = stepOut.model
            val isCheckAuthSeller = stepOut.isCheckAuthSeller

            val flowModel = model?.flow

            // With no model or no flow there are no flags to read, so the scan goes straight to
            // TARIFF and skips seller auth, order code, SMS and promo code.
            if (model != null && flowModel != null) {
                val serviceModel = model.service

                // The seller has to authorize unless the flow or the user auth type already covers it
                val shouldAuthSeller = isCheckAuthSeller &&
                        !flowModel.isEnabledSellerAuth &&
                        serviceModel.userAuthType != NONE &&
                        serviceModel.userAuthType != BARCODE

                when {
                    // Seller auth outranks every flow screen. With isCheckAuthSeller true,
                    // isEnabledSellerAuth false and userAuthType neither NONE nor BARCODE, the
                    // wizard returns to DESC_SCAN_BARCODE instead of advancing.
                    shouldAuthSeller -> DESC_SCAN_BARCODE
                    flowModel.isEnabledOrderPartner -> ORDER_CODE
                    flowModel.isEnabledSmsCode -> SMS_CODE
                    flowModel.isEnabledPromocode -> PROMOCODE
                    else -> TARIFF
                }
            } else {
                TARIFF
            }
        }

        is SmsCodeOutData -> {
            val model = stepOut.model
            val isCheckAuthSeller = stepOut.isCheckAuthSeller

            val flowModel = model.flow
            val serviceModel = model.service

            // This is the same seller-auth test as after the barcode scan. From here the
            // order-code step is never offered, only promo code or tariff.
            val shouldAuthSeller = isCheckAuthSeller &&
                    !flowModel.isEnabledSellerAuth &&
                    serviceModel.userAuthType != NONE &&
                    serviceModel.userAuthType != BARCODE

            when {
                shouldAuthSeller -> DESC_SCAN_BARCODE
                flowModel.isEnabledPromocode -> PROMOCODE
                else -> TARIFF
            }
        }

        is OrderCodeOutData -> {
            if (stepOut.model.flow.isEnabledPromocode) PROMOCODE else TARIFF
        }

        is PromocodeOutData -> TARIFF

        is TariffOutData -> when {
            stepOut.model.flow.isEnabledUserAgreement -> AGREEMENT
            else -> DESC_SCAN_DOCUMENT
        }

        is AgreementOutData -> DESC_SCAN_DOCUMENT

        is DescScanDocumentOutData -> when {
            // The model is nullable here. A null model or flow counts as no contract screen and
            // leads to SCAN_DOCUMENT.
            stepOut.model?.flow?.isEnabledContractScreen == true -> CONTRACT
            else -> SCAN_DOCUMENT
        }

        is ScanDocumentOutData -> RESULT_SCAN_DOCUMENT

        is ResultScanDocumentOutData -> {
            val model = stepOut.model
            val flowModel = model.flow

            // A confirmed user skips the registration-address steps and goes to contract,
            // compliance or signature.
            if (model.user.isConfirmUser) {
                when {
                    flowModel.isEnabledContractScreen -> CONTRACT
                    flowModel.isEnabledOptionsScreen -> COMPLIANCE
                    else -> {
                        changeScenarioAfterCompliance(flowModel)
                    }
                }
            } else {
                when {
                    // An address photo takes precedence over a typed address.
                    // INPUT_ADDRESS_DOCUMENT is chosen when either text address or document
                    // editing is enabled.
                    flowModel.isEnabledAddressPhoto -> DESC_REGISTRATION_DOCUMENT
                    flowModel.isEnabledAddressAsText || flowModel.isEnabledEditingDocument -> INPUT_ADDRESS_DOCUMENT
                    else -> {
                        when {
                            flowModel.isEnabledContractScreen -> CONTRACT
                            flowModel.isEnabledOptionsScreen -> COMPLIANCE
                            else -> {
                                changeScenarioAfterCompliance(flowModel)
                            }
                        }
                    }
                }
            }
        }

        is DescRegistrationOutData -> PHOTO_DOCUMENT

        is ScanRegistrationOutData -> {
            val photo = stepOut.photo
            val flowModel = stepOut.model.flow

            when {
                // Without a photo, the typed-address step is skipped even when it is enabled, and
                // the flow falls through to contract, compliance or signature.
                photo != null && (flowModel.isEnabledAddressAsText || flowModel.isEnabledEditingDocument) -> {
                    INPUT_ADDRESS_DOCUMENT
                }

                flowModel.isEnabledContractScreen -> CONTRACT
                flowModel.isEnabledOptionsScreen -> COMPLIANCE
                else -> changeScenarioAfterCompliance(flowModel)
            }
        }

        is AddressRegistrationOutData -> {
            val flowModel = stepOut.model.flow

            when {
                flowModel.isEnabledContractScreen -> CONTRACT
                flowModel.isEnabledOptionsScreen -> COMPLIANCE
                else -> changeScenarioAfterCompliance(flowModel)
            }
        }

        is ContractOutData -> {
            val flowModel = stepOut.model.flow

            when {
                flowModel.isEnabledOptionsScreen -> COMPLIANCE
                else -> changeScenarioAfterCompliance(flowModel)
            }
        }

        is ComplianceOutData -> {
            // Compliance output carries its model inside param, unlike the other outputs.
            changeScenarioAfterCompliance(stepOut.param.model.flow)
        }

        is SignatureSellerOutData -> SIGNATURE_USER

        is SignatureUserOutData -> {
            val model = stepOut.model

            if (model.flow.isEnabledPaymentScreen) {
                PAYMENT
            } else {
                ACCEPT_REGISTRATION
            }
        }

        is PaymentOutData -> ACCEPT_REGISTRATION

        else -> DESC_SCAN_BARCODE
    }

    // Shared exit of the contract and compliance chain. With seller auth enabled the seller signs
    // first, and SIGNATURE_SELLER then leads to SIGNATURE_USER; otherwise the user signs directly.
    fun changeScenarioAfterCompliance(model: FlowModel): BaseStep = when {
        model.isEnabledSellerAuth -> SIGNATURE_SELLER
        else -> SIGNATURE_USER
    }
}
