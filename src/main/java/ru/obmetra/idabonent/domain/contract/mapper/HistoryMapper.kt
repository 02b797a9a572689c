/*
 * Contract converting a History transfer object into a HistoryModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.common.History
import ru.obmetra.idabonent.domain.model.common.HistoryModel

interface HistoryMapper : Mapper<History, HistoryModel>
