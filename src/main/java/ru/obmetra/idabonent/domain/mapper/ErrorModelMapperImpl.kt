/*
 * Converts a server error response into an ErrorModel and accepts null at every level.
 */
package ru.obmetra.idabonent.domain.mapper

import ru.obmetra.idabonent.data.ws.response.BaseResponse
import ru.obmetra.idabonent.domain.contract.mapper.ErrorModelMapper
import ru.obmetra.idabonent.domain.model.ErrorModel

class ErrorModelMapperImpl : ErrorModelMapper {
    override fun map(input: BaseResponse.Error?): ErrorModel {
        val errorDataList: List<String> = input?.errorDataList
            ?.map { it.detailMessage.orEmpty() }
            .orEmpty()

        // The first detail message wins, even an empty one produced from a null detailMessage. The
        // top-level message is used only when the list is empty.
        val errorMessage = errorDataList.firstOrNull() ?: input?.message.orEmpty()

        return ErrorModel(
            code = input?.code ?: 0,
            displayErrorMessage = errorMessage,
            message = input?.message.orEmpty(),
            causeMessages = errorDataList
        )
    }
}
