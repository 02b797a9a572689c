package ru.obmetra.idabonent.domain.mapper.activation.card

import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.contract.mapper.CardFlowMapper
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.card.CardStateModel

class CardFlowMapperImpl : CardFlowMapper {

    override fun map(input: Activation): ActivationModel.FlowModel {

        val data = input.data
        // Without a selected operator, every operator-based auth and agreement flag falls back to
        // false.
        val operator = data?.selectOperator
        // A missing state id defaults to STATE_NEW, but valueBy can still return null for an
        // unknown id, making every state flag below false.
        val state = CardStateModel.valueBy(
            data?.activationStateId ?: CardStateModel.STATE_NEW.id
        )

        // The trailing arguments are positional, so their order must match the FlowModel
        // constructor. With no data, the idSeller check is true because null differs from 0.
        return ActivationModel.FlowModel(
            isEnableMNP = input.isEnableMNP,
            isEnableAuthPassport = operator?.isEnabledScanDocumentAuth ?: false,
            isEnableAuthSber = operator?.isEnabledSberAuth ?: false,
            isEnableAuthGemalto = operator?.isEnabledMobileAuth ?: false,
            isEnableAuthESIA = operator?.isEnabledGosuslugiAuth ?: false,
            hasContactPhone = input.checkPhone == 1 || data?.contactPhone.isNullOrEmpty().not(),
            isCheckOrderEnabled = input.checkOrder == 1,
            isAddressContactTextEnabled = data?.isEnabledAddressAsText ?: false,
            isAddressContactPhotoEnabled = data?.isEnabledAddressPhoto ?: false,
            isUserAgreementEnabled = operator?.isEnabledUserAgreement ?: false,
            isEnabledSelectRegion = input.isEnabledChooseRegion,
            isEnabledSelectTariff = input.isEnabledChooseTariff,
            isEnabledPromoCode = operator?.isEnablePromocode ?: false,
            isEnabledEditContactPhone = input.isEnabledContactScreen,
            isEnabledEditOptions = input.isEnabledOptionsScreen,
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
