/*
 * Builds a ScopeSessionModel from a ScopeSession by copying the PIN flag and the partner into
 * domain models, with the partner's app version nested inside. Values pass through unchanged with
 * no fallbacks. Partner and appVersion are read without null checks.
 */
package ru.obmetra.idabonent.domain.mapper.session

import ru.obmetra.idabonent.data.ws.dto.session.ScopeSession
import ru.obmetra.idabonent.domain.contract.mapper.ScopeSessionMapper
import ru.obmetra.idabonent.domain.model.AppVersionModel
import ru.obmetra.idabonent.domain.model.PartnerModel
import ru.obmetra.idabonent.domain.model.ScopeSessionModel

class ScopeSessionMapperImpl: ScopeSessionMapper {
    override fun map(input: ScopeSession): ScopeSessionModel {
        // Arguments are positional, so their order must match the PartnerModel and AppVersionModel
        // constructors, and reordering either side can silently swap values of the same type. Only
        // the current and minimum Android versions and appVersionControl go into the app version.
        return ScopeSessionModel(
            input.isRequiredPin,
            PartnerModel(
                input.partner.partnerID,
                input.partner.partnerIdent,
                input.partner.title,
                input.partner.partnerStateID,
                input.partner.distributorID,
                input.partner.operatorID,
                input.partner.operatorOwner,
                input.partner.activated,
                input.partner.deepLinkIOS,
                input.partner.deepLinkAndroid,
                input.partner.deepLinkAndroidHuawei,
                input.partner.scanType,
                input.partner.sslPinning,
                AppVersionModel(
                    input.partner.appVersion.androidAppVersionCurrent,
                    input.partner.appVersion.androidAppVersionMin,
                    input.partner.appVersion.appVersionControl,
                )
            )
        )
    }
}
