/*
 * Input types handed to the sale-point steps, one subclass per step, each carrying the sale point,
 * its schedule or the collected barcodes that step needs.
 */
package ru.obmetra.idabonent.domain.usecase.step.salepoint

import ru.obmetra.idabonent.domain.contract.usecase.StepInData
import ru.obmetra.idabonent.domain.model.representer.DayPointModel
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

sealed class SalePointInData : StepInData {
    class PointDetailInData(val model: SalePointModel?) : SalePointInData()
    class PointVerificationInData(val model: SalePointModel?) : SalePointInData()
    class PointScheduleInData(val model: List<DayPointModel>? = null) : SalePointInData()
    /**
     * Scan, shipment and finish each take the point together with a non-null barcode set, which
     * may be empty.
     */
    class PointScanInData(val point: SalePointModel?, val barcodes: Set<SalePointBarcodeModel>) :
        SalePointInData()

    class PointShipmentInData(val point: SalePointModel?, val barcodes: Set<SalePointBarcodeModel>) :
        SalePointInData()

    class PointFinishInData(val point: SalePointModel?, val barcodes: Set<SalePointBarcodeModel>) :
        SalePointInData()
}
