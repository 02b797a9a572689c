/*
 * Names BaseResponse of a List of DaDataAddress, keeping the element type past erasure.
 */
package ru.obmetra.idabonent.data.ws.response.dadata

import ru.obmetra.idabonent.data.ws.dto.dadata.DaDataAddress
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class DaDataAddressListResponse : BaseResponse<List<DaDataAddress>>()
