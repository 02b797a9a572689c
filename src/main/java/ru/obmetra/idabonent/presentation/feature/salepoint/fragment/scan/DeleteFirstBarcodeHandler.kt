/*
 * Clears firstSim before deleting action.value, so range validation treats the first end as unset.
 * Returns deleteBarcode's result unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

internal suspend fun handleDeleteFirstBarcode(
    model: PointScanBarcodeViewModel,
    action: PointScanBarcodeAction.DeleteFirstBarcodeAction
): Any {
    model.firstSim = null
    return model.deleteBarcode(action.value)
}
