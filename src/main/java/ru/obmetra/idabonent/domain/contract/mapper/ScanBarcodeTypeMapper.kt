/*
 * Interprets a generic Variable transfer object as a BarcodeTypeModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.common.Variable
import ru.obmetra.idabonent.domain.model.common.BarcodeTypeModel

interface ScanBarcodeTypeMapper : Mapper<Variable, BarcodeTypeModel>
