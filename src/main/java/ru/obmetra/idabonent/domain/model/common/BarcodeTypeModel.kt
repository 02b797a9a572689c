/*
 * Maps barcode type ids to constants, and valueBy(5) returns null.
 */
package ru.obmetra.idabonent.domain.model.common

enum class BarcodeTypeModel(val id: Int) {
    BARCODE_AND_QR(0),
    BARCODE(10),
    QR(20);

    companion object {

        fun valueBy(id: Int): BarcodeTypeModel? = values().find { it.id == id }

    }
}
