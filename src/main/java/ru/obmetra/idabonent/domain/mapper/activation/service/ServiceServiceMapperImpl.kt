/*
 * Builds the service section of the activation, which includes the service type, phone, address,
 * tariff name and selections. Missing text fields become "", and an unknown or absent type id
 * becomes ServiceTypeModel.NONE.
 */
package ru.obmetra.idabonent.domain.mapper.activation.service

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.contract.mapper.ServiceServiceMapper
import ru.obmetra.idabonent.domain.mapper.country.SelectCountryMapperImpl
import ru.obmetra.idabonent.domain.mapper.country.SelectOperatorMapperImpl
import ru.obmetra.idabonent.domain.mapper.tariff.SelectRegionMapperImpl
import ru.obmetra.idabonent.domain.mapper.tariff.SelectTariffMapperImpl
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.common.ServiceTypeModel

class ServiceServiceMapperImpl: ServiceServiceMapper {
    override fun map(input: Service): ActivationModel.ServiceModel {
        return with(input) {
            // The first constructor argument is passed positionally as null. Only the tariff
            // selection comes from the input; the region, country and operator selection mappers
            // are always given null.
            ActivationModel.ServiceModel(
                null,
                typeService = ServiceTypeModel.valueBy(
                    idType ?: ServiceTypeModel.NONE.id
                ) ?: ServiceTypeModel.NONE,
                phone = phone ?: "",
                address = address ?: "",
                nameTariff = nameTariff ?: "",
                selectTariff = SelectTariffMapperImpl().map(selectTariff),
                selectRegion = SelectRegionMapperImpl().map(null),
                selectCountry = SelectCountryMapperImpl().map(null),
                selectOperator = SelectOperatorMapperImpl().map(null),
            )
        }
    }
}
