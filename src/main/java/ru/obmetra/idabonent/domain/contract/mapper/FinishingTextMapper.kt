/*
 * Contract converting a FinishingText transfer object into a FinishingTextModel domain model.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.common.FinishingText
import ru.obmetra.idabonent.domain.model.common.FinishingTextModel

interface FinishingTextMapper : Mapper<FinishingText, FinishingTextModel>
