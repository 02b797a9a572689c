// Stand-in for ML Kit's BarcodeScanning.getClient (com.google.mlkit:barcode-scanning 17.3.0), whose
// decoder is native: a scanner that decodes with ZXing (ZxingBarcodeScanner), for the formats the
// options ask for.
package ru.obmetra.idabonent.stub.device;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BarcodeScanning.class, isInAndroidSdk = false)
public class ShadowBarcodeScanning {
    /**
     * Only the options' format mask reaches the scanner; its other settings, such as an executor,
     * go unused here.
     */
    @Implementation
    protected static BarcodeScanner getClient(BarcodeScannerOptions options) {
        // zza() is the options' format mask (Barcode.FORMAT_* bits; 0 is all formats).
        return new ZxingBarcodeScanner(options.zza());
    }
}
