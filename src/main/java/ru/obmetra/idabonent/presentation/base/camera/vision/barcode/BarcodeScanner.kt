/*
 * Runs ML Kit barcode detection on the frames that BaseScanner passes in and turns the barcodes
 * found into a BarcodeResult. Format settings go into a shared options builder. start builds a
 * detector client from that builder, and detect runs that client, or returns an already finished
 * task with an empty list if start has not run yet. handler asks the capture delegate for a bitmap
 * of each barcode and returns the first one it accepts.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import ru.obmetra.idabonent.presentation.base.camera.vision.barcode.delegate.BarcodeCaptureScanningDelegate
import ru.obmetra.idabonent.presentation.base.camera.vision.base.BaseScanner
import ru.obmetra.idabonent.presentation.base.camera.vision.base.FrameData
import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay

class BarcodeScanner(overlay: GraphicOverlay): BaseScanner<Barcode, BarcodeResult>() {

    var formats: IntArray = intArrayOf()
        set(value) {
            // An empty array leaves the builder's earlier formats in place, and only the stored
            // value changes. Example: [A, B, C] becomes setBarcodeFormats(A, B, C), with A as the
            // first argument and B and C spread as the varargs.
            if (value.isNotEmpty()) {
                val format = value[0]
                val otherFormats = value.copyOfRange(1, value.size)
                builder.setBarcodeFormats(format, *otherFormats)
            }
            field = value
        }

    private val delegate = BarcodeCaptureScanningDelegate(overlay)

    private val builder: BarcodeScannerOptions.Builder = BarcodeScannerOptions.Builder()

    private var detector: com.google.mlkit.vision.barcode.BarcodeScanner? = null

    override fun detect(data: InputImage): Task<List<Barcode>> = detector?.process(data) ?: Tasks.forResult(emptyList())

    override fun start() {
        // Options are read only here, so formats set after start take effect on the next start.
        // A detector left from an earlier start is closed first.
        detector?.close()
        detector = BarcodeScanning.getClient(builder.build())
    }

    override fun stop() {
        detector?.close()
    }

    /**
     * Checks barcodes in detection order and stops at the first one for which the delegate returns
     * a non-null bitmap. If no barcode gets one, or the list is empty, the result is EmptyResult.
     */
    override fun handler(data: FrameData<Barcode>): BarcodeResult =
        data.data.firstNotNullOfOrNull { barcode ->
            delegate.handle(barcode, data.bitmap)?.let {
                BarcodeResult.SuccessResult(barcode, it)
            }
        } ?: BarcodeResult.EmptyResult
}
