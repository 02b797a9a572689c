/*
 * Immutable value holder for a partner: its ids, title, state, activation and operator-owner
 * flags, per-platform deep links, scan type, SSL pinning flag and app version model.
 */
package ru.obmetra.idabonent.domain.model

data class PartnerModel(
    val partnerID: Int,
    val partnerIdent: String,
    val title: String,

    val partnerStateID: Int,
    val distributorID: Int,
    val operatorID: Int,
    val operatorOwner: Boolean,
    val activated: Boolean,
    val deepLinkIOS: String,
    val deepLinkAndroid: String,
    val deepLinkAndroidHuawei: String,
    val scanType: String,
    val sslPinning: Boolean,
    val appVersion: AppVersionModel,
)
