/*
 * Groups country and operator ids with a region model that may be null.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel

data class ConfirmSelectOperatorParam(val idCountry: Int, val regionModel: SelectRegionModel?, val idOperator: Int)
