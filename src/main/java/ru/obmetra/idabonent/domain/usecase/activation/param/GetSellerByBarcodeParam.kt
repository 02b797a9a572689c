/*
 * Pairs a barcode id string with an error model, both required.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import ru.obmetra.idabonent.domain.model.ErrorModel

data class GetSellerByBarcodeParam(
        val idBarcode: String,
        val error: ErrorModel
)
