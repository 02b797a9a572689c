package ru.obmetra.idabonent.domain.mapper.common

import ru.obmetra.idabonent.data.ws.dto.common.Variable
import ru.obmetra.idabonent.domain.contract.mapper.ScanBarcodeTypeMapper
import ru.obmetra.idabonent.domain.model.common.BarcodeTypeModel

/**
 * A mapper implementation class for converting [Variable] object to [BarcodeTypeModel] object
 *
 * @property map implementation of the map method to convert [Variable]
 * object to [BarcodeTypeModel] object
 */
class ScanBarcodeTypeMapperImpl : ScanBarcodeTypeMapper {

    /**
     * Convert [Variable] object to [BarcodeTypeModel] object
     *
     * @param input [Variable] object
     * that will be converted into [BarcodeTypeModel]
     *
     * @return [BarcodeTypeModel] object mapped from [Variable]
     */
    override fun map(input: Variable): BarcodeTypeModel {
        // A missing scanTypeID and an id that valueBy does not recognise both end as
        // BARCODE_AND_QR, so the result is never null.
        val barcodeType = if (input.scanTypeID == null)
            BarcodeTypeModel.BARCODE_AND_QR.id else input.scanTypeID
        return BarcodeTypeModel.valueBy(
            id = barcodeType
        ) ?: BarcodeTypeModel.BARCODE_AND_QR
    }
}
