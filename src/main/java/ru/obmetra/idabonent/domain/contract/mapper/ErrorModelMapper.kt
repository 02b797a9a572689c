/*
 * Must build an ErrorModel even from a null BaseResponse.Error input.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.response.BaseResponse
import ru.obmetra.idabonent.domain.model.ErrorModel

interface ErrorModelMapper : Mapper<BaseResponse.Error?, ErrorModel>
