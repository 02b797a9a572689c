/*
 * Contract converting a Representer transfer object into a RepresenterModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.representer.Representer
import ru.obmetra.idabonent.domain.model.user.RepresenterModel

interface RepresenterMapper : Mapper<Representer, RepresenterModel>
