/*
 * Describes an operator as JSON delivers it: identifiers, title, logo link, signature text, and
 * Boolean switches. The switches tell which authorization methods, the user agreement screen and
 * promo codes are enabled. The nested Option models a checkable entry with code, value and
 * description.
 */
package ru.obmetra.idabonent.data.ws.dto.activation

import com.google.gson.annotations.SerializedName

class Operator(
    @SerializedName("operatorId") val idOperator: Int?,
    @SerializedName("countryID") val idCountry: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("sberAuth") val isEnabledSberAuth: Boolean = false,
    @SerializedName("documentAuth") val isEnabledScanDocumentAuth: Boolean = false,
    @SerializedName("mobileIDAuth") val isEnabledMobileAuth: Boolean = false,
    @SerializedName("esiaAuth") val isEnabledGosuslugiAuth: Boolean = false,
    @SerializedName("userAgreementScreen") val isEnabledUserAgreement: Boolean = false,
    @SerializedName("signScreenText") val signatureDescriptionAgreement: String?,
    @SerializedName("logoFile") val logoUrl: String?,
    @SerializedName("promoCodesEnabled") val isEnablePromocode: Boolean = false
) {
    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor Gson can use.
     * isChecked is a var so a selection can change after parsing.
     */
    data class Option(
        @SerializedName("checked") var isChecked: Boolean = false,
        @SerializedName("code") val code: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("description") val description: String? = null
    )
}
