/*
 * Derives the flow switches for an activation card from one activation response. Operator switches
 * default to false when no operator is selected, and the later positional flags test the card
 * state.
 */
package ru.obmetra.idabonent.domain.mapper.activation.card

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.contract.mapper.CardFlowMapper
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.card.CardStateModel

class CardFlowMapperImpl : CardFlowMapper {

    override fun map(input: Activation): ActivationModel.FlowModel {

        // The data block may be absent, so every access through it is null-safe.
        val data = input.data
        val operator = data?.selectOperator
        // A missing state id is treated as STATE_NEW. An id that valueBy does not resolve leaves
        // state null, which makes every state comparison below false.
        val state = CardStateModel.valueBy(
            data?.activationStateId ?: CardStateModel.STATE_NEW.id
        )

        // From the payment-state test onward the arguments are positional, so their order must
        // match the FlowModel constructor. The SMS flag is on when the phone check is 1 or the
        // data has a non-empty contact phone.
        return ActivationModel.FlowModel(
            isEnabledMnp = input.isEnableMNP,
            isEnabledScanDocumentAuth = operator?.isEnabledScanDocumentAuth ?: false,
            isEnabledSberAuth = operator?.isEnabledSberAuth ?: false,
            isEnabledMobileAuth = operator?.isEnabledMobileAuth ?: false,
            isEnabledGosuslugiAuth = operator?.isEnabledGosuslugiAuth ?: false,
            isEnabledSmsCode = input.checkPhone == 1 || data?.contactPhone.isNullOrEmpty().not(),
            isEnabledOrderPartner = input.checkOrder == 1,
            isEnabledAddressAsText = data?.isEnabledAddressAsText ?: false,
            isEnabledAddressPhoto = data?.isEnabledAddressPhoto ?: false,
            isEnabledUserAgreement = operator?.isEnabledUserAgreement ?: false,
            isEnabledChooseRegion = input.isEnabledChooseRegion,
            isEnabledChooseTariff = input.isEnabledChooseTariff,
            isEnabledPromocode = operator?.isEnablePromocode ?: false,
            isEnabledContractScreen = input.isEnabledContactScreen,
            isEnabledOptionsScreen = input.isEnabledOptionsScreen,
            state == CardStateModel.STATE_PAYMENT,
            true,
            operator == null,
            state == CardStateModel.STATE_COMPLETE
                    ||
                    state == CardStateModel.STATE_CONFIRMED,
            data?.isEnabledEditingDocument ?: false,
            data?.idSeller != 0,
            false,
            data?.user?.userDataSourceID == 60,
            state == CardStateModel.STATE_DOCS_SUCCESS,
            state == CardStateModel.STATE_DOCS_PREPARING,
            state == CardStateModel.STATE_DECLINE,
            state == CardStateModel.STATE_REQUIRED_EXTRA_INFO,
        )
    }
}
