/*
 * Converts one Tariff.SocialNetwork into a SocialNetworkModel, replacing a null title or icon URL
 * with an empty string.
 */
package ru.obmetra.idabonent.domain.mapper.tariff

import ru.obmetra.idabonent.data.ws.dto.tariff.Tariff
import ru.obmetra.idabonent.domain.contract.mapper.TariffSocialNetworkMapper
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

class TariffSocialNetworkMapperImpl : TariffSocialNetworkMapper {

    /**
     * Unlike the other tariff mappers, this one takes a non-null item, so only its fields are
     * null-checked.
     */
    override fun map(input: Tariff.SocialNetwork): SelectTariffModel.SocialNetworkModel {
        return SelectTariffModel.SocialNetworkModel(
            title = input.title.orEmpty(),
            urlLogo = input.urlIcon.orEmpty()
        )
    }
}
