/*
 * Builds the activation flow flags, which switch screens and auth methods on or off, from a
 * service DTO. Auth, agreement and promocode flags copy the selected operator's settings. Screen
 * flags mostly copy fields of the service itself. Payment, skip-identify and decline flags are
 * derived from the service state id, and the remaining flags are fixed constants.
 */
package ru.obmetra.idabonent.domain.mapper.activation.service

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.contract.mapper.ServiceFlowMapper
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.service.ServiceStateModel

class ServiceFlowMapperImpl : ServiceFlowMapper {
    /**
     * The state id is resolved separately for each derived flag, and a missing idState is looked
     * up as STATE_NEW's id. If valueBy yields null, the comparisons are false. For example, the id
     * of STATE_CONFIRMED gives isEnabledSkipIdentify true, and isEnabledPaymentScreen and
     * isDeclineActivation false.
     */
    override fun map(input: Service): ActivationModel.FlowModel {
        // When no operator is selected, every operator-derived flag falls back to false and
        // isEnabledOperatorScreen becomes true.
        val selectOperator = input.selectOperator
        // MNP, region choice, order partner, document editing and seller auth are always off,
        // while SMS code and tariff choice are always on. isFromGosuslugi is true only when a user
        // is present and its userDataSourceID equals 60.
        return ActivationModel.FlowModel(
            isEnabledMnp = false,
            isEnabledScanDocumentAuth = selectOperator?.isEnabledScanDocumentAuth
                ?: false,
            isEnabledSberAuth = selectOperator?.isEnabledSberAuth ?: false,
            isEnabledMobileAuth = selectOperator?.isEnabledMobileAuth ?: false,
            isEnabledGosuslugiAuth = selectOperator?.isEnabledGosuslugiAuth ?: false,
            isEnabledSmsCode = true,
            isEnabledOrderPartner = false,
            isEnabledAddressAsText = input.isEnabledAddressAsText,
            isEnabledAddressPhoto = input.isEnabledAddressPhoto,
            isEnabledUserAgreement = selectOperator?.isEnabledUserAgreement
                ?: false,
            isEnabledChooseRegion = false,
            isEnabledChooseTariff = true,
            isEnabledPromocode = selectOperator?.isEnablePromocode ?: false,
            isEnabledContractScreen = input.isEnabledContractScreen,
            isEnabledOptionsScreen = input.isEnabledOptionsScreen,
            isEnabledPaymentScreen = ServiceStateModel.valueBy(
                input.idState ?: ServiceStateModel.STATE_NEW.id
            ) == ServiceStateModel.STATE_PAYMENT,
            isEnabledSignatureScreen = input.isEnabledSignatureScreen,
            isEnabledOperatorScreen = selectOperator == null,
            isEnabledSkipIdentify = ServiceStateModel.valueBy(
                input.idState ?: ServiceStateModel.STATE_NEW.id
            ) == ServiceStateModel.STATE_COMPLETE || ServiceStateModel.valueBy(
                input.idState ?: ServiceStateModel.STATE_NEW.id
            ) == ServiceStateModel.STATE_CONFIRMED,
            isEnabledEditingDocument = false,
            isEnabledSellerAuth = false,
            isEnabledTariffScreen = input.isEnabledTariffs,
            isFromGosuslugi = input.user?.userDataSourceID == 60,
            isDeclineActivation = ServiceStateModel.valueBy(
                input.idState ?: ServiceStateModel.STATE_NEW.id
            ) == ServiceStateModel.STATE_DECLINE
        )
    }
}
