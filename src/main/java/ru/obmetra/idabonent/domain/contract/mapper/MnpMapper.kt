/*
 * Contract converting an Mnp transfer object into an MnpModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.Mnp
import ru.obmetra.idabonent.domain.model.mnp.MnpModel

interface MnpMapper : Mapper<Mnp, MnpModel>
