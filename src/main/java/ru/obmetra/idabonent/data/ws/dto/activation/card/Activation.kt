/*
 * Top-level activation response parsed by Gson. It wraps the nested ActivationData and an auth
 * token, and it carries integer check settings and boolean switches for MNP, choice of region,
 * choice of tariff and the contract screens.
 */
package ru.obmetra.idabonent.data.ws.dto.activation.card

import com.google.gson.annotations.SerializedName

/**
 * Several property names differ from their JSON keys: partner maps to namePartner and MNP maps to
 * isEnableMNP. All boolean switches default to false in the constructor.
 */
class Activation(
    @SerializedName("activation")
    val data: ActivationData? = null,
    @SerializedName("authToken")
    val token: String? = null,
    @SerializedName("checkPartnerOrder")
    val checkOrder: Int?,
    @SerializedName("checkPhone")
    val checkPhone: Int?,
    @SerializedName("partner")
    val namePartner: String? = null,
    @SerializedName("MNP")
    val isEnableMNP: Boolean = false,
    @SerializedName("choiceOfRegion")
    val isEnabledChooseRegion: Boolean = false,
    @SerializedName("choiceOfTariff")
    val isEnabledChooseTariff: Boolean = false,
    @SerializedName("contractScreen")
    val isEnabledContactScreen: Boolean = false,
    @SerializedName("contractOptionsScreen")
    val isEnabledOptionsScreen: Boolean = false,
    @SerializedName("sellerAuthorizationTypeID")
    val idSellerAuthType: Int?,
)
