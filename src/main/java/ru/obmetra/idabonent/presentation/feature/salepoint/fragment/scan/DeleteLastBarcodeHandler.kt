/*
 * Clears lastSim before deleting action.value, so range validation treats the last end as unset.
 * Returns deleteBarcode's result unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

internal suspend fun handleDeleteLastBarcode(
    model: PointScanBarcodeViewModel,
    action: PointScanBarcodeAction.DeleteLastBarcodeAction
): Any {
    model.lastSim = null
    return model.deleteBarcode(action.value)
}
