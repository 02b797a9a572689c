/*
 * Interprets a generic Variable transfer object as a FeatureStateModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.common.Variable
import ru.obmetra.idabonent.domain.model.common.FeatureStateModel

interface FeatureStateMapper : Mapper<Variable, FeatureStateModel>
