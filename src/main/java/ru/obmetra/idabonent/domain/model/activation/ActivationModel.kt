/*
 * Defines the activation state as one immutable Parcelable tree, so a whole activation can travel
 * in an Intent or Bundle and be rebuilt field for field. The nested FlowModel decides which steps
 * run, ServiceModel describes what is activated and PaymentModel its cost, beside the user,
 * operator, socket and optional partner taken from other model packages. Every level is a data
 * class, so changing a nested value means a copy on that level and on each level enclosing it. A
 * new FlowModel flag without a default breaks every existing constructor call; only the last four
 * flags have defaults and can be left out.
 */
package ru.obmetra.idabonent.domain.model.activation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.obmetra.idabonent.domain.model.activation.card.CardStateModel
import ru.obmetra.idabonent.domain.model.activation.service.ServiceStateModel
import ru.obmetra.idabonent.domain.model.common.CardTypeModel
import ru.obmetra.idabonent.domain.model.common.ServiceTypeModel
import ru.obmetra.idabonent.domain.model.common.SocketModel
import ru.obmetra.idabonent.domain.model.operator.OperatorModel
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel
import ru.obmetra.idabonent.domain.model.payment.CurrencyModel
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel
import ru.obmetra.idabonent.domain.model.user.PartnerModel
import ru.obmetra.idabonent.domain.model.user.UserAuthTypeModel
import ru.obmetra.idabonent.domain.model.user.UserModel

/**
 * One activation, card (SIM/eSIM) or service (key, internet, identification). A card activation
 * keeps typeServiceState at STATE_NEW and a service one keeps typeCardState at STATE_NEW.
 */
@Parcelize
data class ActivationModel(
    val id: Int,
    val typeCardState: CardStateModel = CardStateModel.STATE_NEW,
    val typeServiceState: ServiceStateModel = ServiceStateModel.STATE_NEW,
    val titleState: String,
    val progressState: Float,
    val flow: FlowModel,
    val user: UserModel,
    val operator: OperatorModel,
    val mobileIdAuthUrl: String = "",
    val activationCode: String = "",
    val service: ServiceModel,
    val payment: PaymentModel,
    val socket: SocketModel,
    val missingFields: List<String> = listOf(),
    val reportDataList: List<String> = listOf(),
    val partner: PartnerModel? = null,
) : Parcelable {

    /**
     * Which screens and checks the activation goes through. The order is the one both flow
     * mappers pass; the flags a service activation never has default to false.
     */
    @Parcelize
    data class FlowModel(
        val isEnabledMnp: Boolean,
        val isEnabledScanDocumentAuth: Boolean,
        val isEnabledSberAuth: Boolean,
        val isEnabledMobileAuth: Boolean,
        val isEnabledGosuslugiAuth: Boolean,
        val isEnabledSmsCode: Boolean,
        val isEnabledOrderPartner: Boolean,
        val isEnabledAddressAsText: Boolean,
        val isEnabledAddressPhoto: Boolean,
        val isEnabledUserAgreement: Boolean,
        val isEnabledChooseRegion: Boolean,
        val isEnabledChooseTariff: Boolean,
        val isEnabledPromocode: Boolean,
        val isEnabledContractScreen: Boolean,
        val isEnabledOptionsScreen: Boolean,
        val isEnabledPaymentScreen: Boolean,
        val isEnabledSignatureScreen: Boolean,
        val isEnabledOperatorScreen: Boolean,
        val isEnabledSkipIdentify: Boolean,
        val isEnabledEditingDocument: Boolean,
        val isEnabledSellerAuth: Boolean,
        val isEnabledTariffScreen: Boolean,
        val isFromGosuslugi: Boolean,
        val isEnabledGosuslugiSignatureScreen: Boolean = false,
        val isEnabledGosuslugiPrepareDocsScreen: Boolean = false,
        val isDeclineActivation: Boolean = false,
        val isRequiredExtraData: Boolean = false,
    ) : Parcelable

    /**
     * What is being activated: the card or the service with its tariff, region and country.
     */
    @Parcelize
    data class ServiceModel(
        val isSimAfter: Boolean?,
        val cardType: CardTypeModel = CardTypeModel.NONE,
        val typeService: ServiceTypeModel = ServiceTypeModel.NONE,
        val idSimCard: Int = 0,
        val iccId: String = "",
        val phone: String,
        val address: String = "",
        val partnerName: String = "",
        val nameTariff: String,
        val currency: CurrencyModel = CurrencyModel(),
        val selectTariff: SelectTariffModel,
        val selectRegion: SelectRegionModel,
        val selectCountry: SelectCountryModel,
        val selectOperator: SelectOperatorModel,
        val userAuthType: UserAuthTypeModel = UserAuthTypeModel.NONE,
    ) : Parcelable

    @Parcelize
    data class PaymentModel(
        val title: String = "",
        val price: Double = 0.0,
    ) : Parcelable
}
