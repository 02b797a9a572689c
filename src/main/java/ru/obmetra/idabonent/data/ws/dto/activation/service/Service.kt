/*
 * Holds one activation service record that Gson parses from JSON. Each property is bound to its
 * JSON key by SerializedName, so a property can be renamed freely, but changing a key string
 * breaks parsing. Nested user, state, operator, partner and tariff objects are parsed through
 * their own classes.
 */
package ru.obmetra.idabonent.data.ws.dto.activation.service

import com.google.gson.annotations.SerializedName
import ru.obmetra.idabonent.data.ws.dto.activation.Operator
import ru.obmetra.idabonent.data.ws.dto.activation.Partner
import ru.obmetra.idabonent.data.ws.dto.activation.ProgressState
import ru.obmetra.idabonent.data.ws.dto.activation.User
import ru.obmetra.idabonent.data.ws.dto.tariff.Tariff

/**
 * The defaults on idTariff and the six Boolean flags apply only when the constructor runs. If Gson
 * fills the fields without calling it, absent keys still read as 0 and false. selectTariff has no
 * SerializedName and is a var, so it can be set after parsing.
 */
class Service(
	@SerializedName("serviceID")
	val activationId: Int?,
	
	@SerializedName("serviceStateID")
	val idState: Int?,
	
	@SerializedName("serviceTypeID")
	val idType: Int?,
	
	@SerializedName("phone")
	val phone: String?,
	
	@SerializedName("address")
	val address: String?,
	
	@SerializedName("tariff")
	val nameTariff: String?,
	
	@SerializedName("user")
	val user: User?,
	
	@SerializedName("declineReason")
	val contractDeclineReason: String?,
	
	@SerializedName("WSHashManualStateChange")
	val stateChangeHash: String?,
	
	@SerializedName("WSHashManualStateChangeRoom")
	val stateChangeRoomHash: String?,
	
	@SerializedName("tariffID")
	val idTariff: Int = 0,
	
	@SerializedName("serviceState")
	val state: ProgressState?,
	
	@SerializedName("passportAddressAsText")
	val isEnabledAddressAsText: Boolean = false,
	
	@SerializedName("passportAddressPhoto")
	val isEnabledAddressPhoto: Boolean = false,
	
	@SerializedName("tariffsEnabled")
	val isEnabledTariffs: Boolean = false,
	
	@SerializedName("contractScreen")
	val isEnabledContractScreen: Boolean = false,
	
	@SerializedName("contractOptionsScreen")
	val isEnabledOptionsScreen: Boolean = false,
	
	@SerializedName("signatureScreen")
	val isEnabledSignatureScreen: Boolean = false,
	
	@SerializedName("operator")
	val selectOperator: Operator?,

	var selectTariff: Tariff?,

	@SerializedName("distributorPartner")
	val partner: Partner?
)
