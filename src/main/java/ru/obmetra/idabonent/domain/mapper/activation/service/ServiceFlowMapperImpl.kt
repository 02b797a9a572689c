package ru.obmetra.idabonent.domain.mapper.activation.service

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.contract.mapper.ServiceFlowMapper
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.service.ServiceStateModel

class ServiceFlowMapperImpl : ServiceFlowMapper {
    /**
     * Several flags are constants for every service. isPrivileged is true only when the user's
     * userDataSourceID is exactly 60, and false when user is null.
     */
    override fun map(input: Service): ActivationModel.FlowModel {
        // When selectOperator is null, every operator-driven flag falls back to false, and that
        // same null is the only case that enables the migrate-service screen.
        val selectOperator = input.selectOperator
        // A missing idState is looked up by STATE_NEW's id. The state-derived flags are true only
        // when the lookup yields PAYMENT, COMPLETE or CONFIRMED, or DECLINE.
        return ActivationModel.FlowModel(
            isPaidGame = false,
            isVerificationByScanDocument = selectOperator?.isEnabledScanDocumentAuth
                ?: false,
            isEnabledAuthBySber = selectOperator?.isEnabledSberAuth ?: false,
            isEnabledAuthByPhone = selectOperator?.isEnabledMobileAuth ?: false,
            isEnabledAuthByGosUslugi = selectOperator?.isEnabledGosuslugiAuth ?: false,
            isVerificationUserData = true,
            isVerificationPhoto = false,
            isVerificationAddress = input.isEnabledAddressAsText,
            isEnabledSelectAddressPhoto = input.isEnabledAddressPhoto,
            isComplianceWithAgreementScreenEnabled = selectOperator?.isEnabledUserAgreement
                ?: false,
            isComplianceWithRulesToConnectScreenEnabled = false,
            isEnabledCountrySelection = true,
            isEnablePromocode = selectOperator?.isEnablePromocode ?: false,
            isContractScreenEnabled = input.isEnabledContractScreen,
            isOptionsScreenEnabled = input.isEnabledOptionsScreen,
            hasPaymentInfo = ServiceStateModel.valueBy(
                input.idState ?: ServiceStateModel.STATE_NEW.id
            ) == ServiceStateModel.STATE_PAYMENT,
            isSignatureScreenEnabled = input.isEnabledSignatureScreen,
            isMigrateServiceScreenEnabled = selectOperator == null,
            disableCheckboxes = ServiceStateModel.valueBy(
                input.idState ?: ServiceStateModel.STATE_NEW.id
            ) == ServiceStateModel.STATE_COMPLETE || ServiceStateModel.valueBy(
                input.idState ?: ServiceStateModel.STATE_NEW.id
            ) == ServiceStateModel.STATE_CONFIRMED,
            needToVerifyPhone = false,
            hasNfineExplanation = false,
            isEnabledTariffs = input.isEnabledTariffs,
            isPrivileged = input.user?.userDataSourceID == 60,
            showDeclineOperatorButtons = ServiceStateModel.valueBy(
                input.idState ?: ServiceStateModel.STATE_NEW.id
            ) == ServiceStateModel.STATE_DECLINE
        )
    }
}
