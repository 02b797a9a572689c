/*
 * Maps a SalePointBarcode DTO to a SalePointBarcodeModel.
 */
package ru.obmetra.idabonent.domain.mapper.representer

import ru.obmetra.idabonent.data.ws.dto.representer.SalePointBarcode
import ru.obmetra.idabonent.domain.contract.mapper.BarcodeMapper
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel

class SalePointBarcodeMapperImpl : BarcodeMapper {

    /**
     * Operator and iccId are trimmed of surrounding whitespace, with nulls kept as null;
     * operatorId is copied unchanged.
     */
    override fun map(input: SalePointBarcode): SalePointBarcodeModel =
        SalePointBarcodeModel(
            operator = input.operator?.trim(),
            operatorId = input.operatorId,
            iccId = input.iccId?.trim()
        )

}
