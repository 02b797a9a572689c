/*
 * Gathers a tariff's operator details, allowance counters, unlimited flags, discount and SIM
 * limits from a possibly null Tariff into an InfoModel. Missing numbers become 0, missing text
 * becomes empty and missing flags become false. Social networks are converted item by item by
 * TariffSocialNetworkMapperImpl wrapped in NullableInputListMapperImpl.
 */
package ru.obmetra.idabonent.domain.mapper.tariff

import ru.obmetra.idabonent.data.ws.dto.tariff.Tariff
import ru.obmetra.idabonent.domain.contract.mapper.NullableInputListMapperImpl
import ru.obmetra.idabonent.domain.contract.mapper.TariffInfoMapper
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

class TariffInfoMapperImpl : TariffInfoMapper {

    override fun map(input: Tariff?): SelectTariffModel.InfoModel {
        // Unlike the other numbers, operatorSimLimitMax defaults to Int.MAX_VALUE rather than 0,
        // so a missing maximum leaves the range that starts at operatorSimLimitMin (default 0)
        // open at the top. simCardStartBalance is the only field left null when absent.
        return SelectTariffModel.InfoModel(
            operatorId = input?.idOperator ?: 0,
            operatorTitle = input?.operatorTitle.orEmpty(),
            operatorFile = input?.operatorFile.orEmpty(),
            internetCounter = input?.internetCounter ?: 0.0,
            minutesCounter = input?.minutesCounter ?: 0,
            smsCounter = input?.smsCounter ?: 0,
            internetDescription = input?.internetDescription.orEmpty(),
            minutesDescription = input?.minutesDescription.orEmpty(),
            smsDescription = input?.smsDescription.orEmpty(),
            isUnlimInternet = input?.isUnlimInternet ?: false,
            isUnlimMinutes = input?.isUnlimMinutes ?: false,
            isUnlimSms = input?.isUnlimSms ?: false,
            socialNetworks = NullableInputListMapperImpl(TariffSocialNetworkMapperImpl()).map(input?.socialNetworks),
            discountValue = input?.discountValue ?: 0,
            discountPeriod = input?.discountPeriod ?: 0,
            priceDescription = input?.priceDescription.orEmpty(),
            bandwidthCounter = input?.bandwidthCounter ?: 0,
            operatorSimLimitMin = input?.operatorSimLimitMin ?: 0,
            operatorSimLimitMax = input?.operatorSimLimitMax ?: Int.MAX_VALUE,
            simCardStartBalance = input?.simCardStartBalance
        )
    }
}
