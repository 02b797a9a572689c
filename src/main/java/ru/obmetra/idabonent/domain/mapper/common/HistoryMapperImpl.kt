package ru.obmetra.idabonent.domain.mapper.common

import ru.obmetra.idabonent.data.ws.dto.common.History
import ru.obmetra.idabonent.domain.contract.mapper.HistoryMapper
import ru.obmetra.idabonent.domain.model.common.HistoryModel

/**
 * A mapper implementation class for converting [History] object to [HistoryModel] object
 *
 * @property map implementation of the map method to convert [History]
 * object to [HistoryModel] object
 */
class HistoryMapperImpl : HistoryMapper {

    /**
     * Convert [History] object to [HistoryModel] object
     *
     * @param input [History] object
     * that will be converted into [HistoryModel]
     *
     * @return [HistoryModel] object mapped from [History]
     */
    override fun map(input: History): HistoryModel {
        // The title comes from the nested state. A null state and a null state title both give an
        // empty string, as do the other missing fields.
        return HistoryModel(
            idBarcode = input.idBarcode.orEmpty(),
            urlContractFile = input.urlContractFile.orEmpty(),
            urlMnpFile = input.urlMnpFile.orEmpty(),
            stateTitle = input.state?.title.orEmpty()
        )
    }
}
