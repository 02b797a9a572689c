/*
 * Maps a possibly null tariff currency DTO to a CurrencyModel.
 */
package ru.obmetra.idabonent.domain.mapper.payment

import ru.obmetra.idabonent.data.ws.dto.tariff.CurrencyTariff
import ru.obmetra.idabonent.domain.contract.mapper.CurrencyMapper
import ru.obmetra.idabonent.domain.model.payment.CurrencyModel

class CurrencyMapperImpl : CurrencyMapper {

    /**
     * Sign and code fall back to empty strings when the input or the field is null.
     */
    override fun map(input: CurrencyTariff?): CurrencyModel = CurrencyModel(
        sign = input?.sign.orEmpty(),
        code = input?.code.orEmpty()
    )

}
