/*
 * Gson maps a partner's configuration: identifiers and title, state, distributor and operator ids,
 * two flags, per-platform deep links, a scan type, an SSLPinning flag and a nested AppVersion. As
 * a data class it gives value equality and copy over all fourteen properties.
 */
package ru.obmetra.idabonent.data.ws.dto.session

import com.google.gson.annotations.SerializedName

data class PartnerConfig(
    @SerializedName("partnerID") val partnerID: Int,
    @SerializedName("partnerIdent") val partnerIdent: String,
    @SerializedName("title") val title: String,
    @SerializedName("partnerStateID") val partnerStateID: Int,
    @SerializedName("distributorID") val distributorID: Int,
    @SerializedName("operatorID") val operatorID: Int,
    @SerializedName("operatorOwner") val operatorOwner: Boolean,
    @SerializedName("activated") val activated: Boolean,
    @SerializedName("deepLinkIOS") val deepLinkIOS: String,
    @SerializedName("deepLinkAndroid") val deepLinkAndroid: String,
    @SerializedName("deepLinkAndroidHuawei") val deepLinkAndroidHuawei: String,
    @SerializedName("scanType") val scanType: String,
    @SerializedName("SSLPinning") val sslPinning: Boolean,
    @SerializedName("appVersion") val appVersion: AppVersion
)
