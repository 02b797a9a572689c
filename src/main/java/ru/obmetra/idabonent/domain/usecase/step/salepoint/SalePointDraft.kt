/*
 * Keeps a sale point, its day schedule and a mutable set of barcodes in one map, keyed by the
 * integer constants below, with typed accessors over it.
 */
package ru.obmetra.idabonent.domain.usecase.step.salepoint

import ru.obmetra.idabonent.domain.model.representer.DayPointModel
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

class SalePointDraft(val data: MutableMap<Int, Any?> = LinkedHashMap()) {

    companion object {
        private const val KEY_SALE_POINT = 0
        private const val KEY_DAYS_POINT = 1
        private const val KEY_BARCODES = 2
    }

    init {
        // Replaces any barcode entry already in a supplied map with a new empty set, so
        // getBarcodes always finds a set here.
        data[KEY_BARCODES] = mutableSetOf<SalePointBarcodeModel>()
    }

    fun setSalePoint(model: SalePointModel?) {
        // A null point is ignored and the previous one is kept, unlike setDaysPoint, which stores
        // null.
        model?.let {
            data[KEY_SALE_POINT] = it
        }
    }

    fun getSalePoint() = data[KEY_SALE_POINT] as? SalePointModel

    fun setDaysPoint(model: List<DayPointModel>?) {
        data[KEY_DAYS_POINT] = model
    }

    fun getDaysPoint() = data[KEY_DAYS_POINT] as? List<DayPointModel>

    fun getBarcodes() = data[KEY_BARCODES] as MutableSet<SalePointBarcodeModel>

    fun clearBarcodes() {
        getBarcodes().clear()
    }
}
