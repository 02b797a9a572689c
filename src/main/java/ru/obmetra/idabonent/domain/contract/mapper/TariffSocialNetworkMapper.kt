/*
 * Declares the Mapper contract from a Tariff.SocialNetwork entry to a
 * SelectTariffModel.SocialNetworkModel, for one entry at a time.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.tariff.Tariff
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

interface TariffSocialNetworkMapper: Mapper<Tariff.SocialNetwork, SelectTariffModel.SocialNetworkModel> { }
