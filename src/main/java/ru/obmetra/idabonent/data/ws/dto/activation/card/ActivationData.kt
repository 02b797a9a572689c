/*
 * Describes one activation as Gson parses it. It holds ids for the activation, its type, the SIM
 * card, the seller, the tariff and the region. It also holds phone numbers, the payment price and
 * currency, document and address flags, the progress state and the socket room values. Nested DTOs
 * such as User, MobileIdData, ProgressState and Operator are read from the same JSON object.
 */
package ru.obmetra.idabonent.data.ws.dto.activation.card

import com.google.gson.annotations.SerializedName
import ru.obmetra.idabonent.data.ws.dto.activation.Operator
import ru.obmetra.idabonent.data.ws.dto.activation.ProgressState
import ru.obmetra.idabonent.data.ws.dto.activation.User
import ru.obmetra.idabonent.data.ws.dto.country.Country
import ru.obmetra.idabonent.data.ws.dto.tariff.CurrencyTariff
import ru.obmetra.idabonent.data.ws.dto.tariff.Region
import ru.obmetra.idabonent.data.ws.dto.tariff.Tariff

/**
 * Most JSON keys are renamed to Kotlin names: ICCID becomes simICCID and needAdditionalData
 * becomes missingFields. selectOperator and missingFields are var, so their values can be replaced
 * after parsing. selectTariff, selectRegion and selectCountry are also var but have no
 * SerializedName, so any JSON mapping for them relies on Gson's default use of the property name.
 * idTariff and idRegion default to 0 and paymentPrice to 0.0 in the constructor.
 */
class ActivationData(
    @SerializedName("activationid")
    val activationId: Int?,
    @SerializedName("activationstateid")
    val activationStateId: Int?,
    @SerializedName("mobileIDData")
    val mobileIdData: MobileIdData? = null,
    @SerializedName("activationTypeID")
    val idType: Int?,
    @SerializedName("SIMCardID")
    val idSimCard: Int?,
    @SerializedName("sellerID")
    val idSeller: Int?,
    @SerializedName("ICCID")
    val simICCID: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("contactPhone")
    val contactPhone: String? = null,
    @SerializedName("tariff")
    val nameTariff: String? = null,
    @SerializedName("user")
    val user: User? = null,
    @SerializedName("contractDeclineReason")
    val contractDeclineReason: String? = null,
    @SerializedName("WSHashManualStateChange")
    val stateChangeHash: String? = null,
    @SerializedName("WSHashManualStateChangeRoom")
    val stateChangeRoomHash: String? = null,
    @SerializedName("socketsRoom")
    val socketsRoom: String? = null,
    @SerializedName("sockets")
    val sockets: Array<String>? = null,
    @SerializedName("tariffID")
    val idTariff: Int = 0,
    @SerializedName("regionID")
    val idRegion: Int = 0,
    @SerializedName("price")
    val paymentPrice: Double = 0.0,
    @SerializedName("paymentTitle")
    val paymentTitle: String? = null,
    @SerializedName("currency")
    val currency: CurrencyTariff,
    @SerializedName("passportAddressAsText")
    val isEnabledAddressAsText: Boolean = false,
    @SerializedName("passportAddressPhoto")
    val isEnabledAddressPhoto: Boolean = false,
    @SerializedName("documentDataEdit")
    val isEnabledEditingDocument: Boolean = false,
    @SerializedName("SIMAfter")
    val isSimAfter: Boolean?,
    @SerializedName("activationState")
    val state: ProgressState?,
    @SerializedName("operator")
    var selectOperator: Operator?,
    @SerializedName("needAdditionalData")
    var missingFields: List<String>,
    var selectTariff: Tariff?,
    var selectRegion: Region?,
    var selectCountry: Country?,
)
