/*
 * Holds two preset format lists for BarcodeScanner.formats. One has many linear formats plus some
 * 2D formats, and the other is centred on QR codes.
 */
@file:JvmName("BarcodeScannerKt")

package ru.obmetra.idabonent.presentation.base.camera.vision.barcode

import com.google.mlkit.vision.barcode.common.Barcode

val BARCODE_FORMATS = intArrayOf(
    Barcode.FORMAT_CODE_128,
    Barcode.FORMAT_CODE_39,
    Barcode.FORMAT_CODE_93,
    Barcode.FORMAT_CODABAR,
    Barcode.FORMAT_EAN_13,
    Barcode.FORMAT_EAN_8,
    Barcode.FORMAT_ITF,
    Barcode.FORMAT_UPC_A,
    Barcode.FORMAT_UPC_E,
    Barcode.FORMAT_PDF417,
    Barcode.FORMAT_AZTEC,
    Barcode.FORMAT_DATA_MATRIX
)

/**
 * AZTEC, PDF417 and DATA_MATRIX appear in both lists, so those formats are detected with either
 * preset.
 */
val QRCODE_FORMATS = intArrayOf(
    Barcode.FORMAT_QR_CODE,
    Barcode.FORMAT_AZTEC,
    Barcode.FORMAT_PDF417,
    Barcode.FORMAT_DATA_MATRIX
)
