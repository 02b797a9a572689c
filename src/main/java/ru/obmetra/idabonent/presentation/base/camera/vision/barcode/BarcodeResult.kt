/*
 * Holds a scan outcome: SuccessResult carries a barcode and a bitmap, and EmptyResult is one
 * shared object with both set to null.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.barcode

import android.graphics.Bitmap

import com.google.mlkit.vision.barcode.common.Barcode

sealed class BarcodeResult(val barcode: Barcode?, val bitmap: Bitmap?) {
    class SuccessResult(barcode: Barcode?, bitmap: Bitmap?): BarcodeResult(barcode, bitmap)

    object EmptyResult: BarcodeResult(null, null)
}
