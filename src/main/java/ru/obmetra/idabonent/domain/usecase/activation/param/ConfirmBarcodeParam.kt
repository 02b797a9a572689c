/*
 * Holds a barcode id, a file and a location whose coordinates may be null.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import java.io.File

data class ConfirmBarcodeParam(
    val idBarcode: String,
    val file: File,
    val latitude: Double?,
    val longitude: Double?
)
