/*
 * Orders barcode models by iccId alone, so models with equal iccIds compare as 0.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import java.util.Comparator

import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel

class IccIdComparator : Comparator<SalePointBarcodeModel> {
    override fun compare(first: SalePointBarcodeModel, second: SalePointBarcodeModel): Int {
        // Equal iccIds give 0, so a stable sort such as sortedWith keeps those models in their
        // input order.
        return compareValues(first.iccId, second.iccId)
    }
}
