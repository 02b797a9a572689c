/*
 * Maps a SalePoint DTO to a SalePointModel, using empty strings and 0 for missing values and
 * mapping the schedule through DayPointMapperImpl.
 */
package ru.obmetra.idabonent.domain.mapper.representer

import ru.obmetra.idabonent.data.ws.dto.representer.SalePoint
import ru.obmetra.idabonent.domain.contract.mapper.NullableInputListMapperImpl
import ru.obmetra.idabonent.domain.contract.mapper.SalePointMapper
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.model.representer.TypePointModel

class SalePointMapperImpl : SalePointMapper {

    override fun map(input: SalePoint): SalePointModel {
        // The nested state may be null; then nameState is empty and the type lookup starts from
        // CLOSED.id.
        val state = input.state
        // TypePointModel.valueBy resolves the state id, and a null lookup result also falls back
        // to CLOSED.
        return SalePointModel(
            id = input.idPoint ?: 0,
            ownerName = input.nameOwner.orEmpty(),
            phone = input.phone.orEmpty(),
            email = input.email.orEmpty(),
            title = input.title.orEmpty(),
            code = input.code.orEmpty(),
            address = input.address.orEmpty(),
            nameState = state?.title.orEmpty(),
            typeState = TypePointModel.valueBy(state?.id ?: TypePointModel.CLOSED.id)
                ?: TypePointModel.CLOSED,
            schedule = NullableInputListMapperImpl(DayPointMapperImpl()).map(input.schedule)
        )
    }

}
