// Stand-in for ML Kit's barcode scanner client (com.google.mlkit.vision.barcode.BarcodeScanner,
// native decoder): decodes the input image's luminance with ZXing's multi-format reader. For a 1D
// code, whose ZXing result points lie on one row, the box grows up and down while a row's black and
// white pattern between the end points still matches the decoded row's at 90% or more.
package ru.obmetra.idabonent.stub.device;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

final class ZxingBarcodeScanner implements BarcodeScanner {
    private static final int[] ML_KIT_FORMATS = {Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93,
            Barcode.FORMAT_CODABAR, Barcode.FORMAT_DATA_MATRIX, Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8,
            Barcode.FORMAT_ITF, Barcode.FORMAT_QR_CODE, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E,
            Barcode.FORMAT_PDF417, Barcode.FORMAT_AZTEC};
    private static final BarcodeFormat[] ZXING_FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};

    private final int formats;
    private boolean closed;

    ZxingBarcodeScanner(int formats) {
        this.formats = formats;
    }

    /**
     * Decoding runs on the caller's thread and the task is already complete when returned, where
     * ML Kit decodes on a background executor and completes the task later.
     */
    @Override
    public Task<List<Barcode>> process(InputImage image) {
        if (closed) return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        // The image's rotation is never read, so codes are found and boxed in the unrotated
        // pixels, where ML Kit applies the rotation first.
        LuminanceSource source = luminance(image);
        if (source == null) {
            // NV21 and YV12 byte buffers, which ML Kit reads, fail here, and so does every call of
            // the ByteBuffer overload of process.
            return Tasks.forException(new IllegalArgumentException("Only bitmap and YUV_420_888 images are read"));
        }
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (int i = 0; i < ML_KIT_FORMATS.length; i++) {
            if (formats == Barcode.FORMAT_ALL_FORMATS || (formats & ML_KIT_FORMATS[i]) != 0) wanted.add(ZXING_FORMATS[i]);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints)) {
                barcodes.add(new Barcode(new Found(result, box(result, bitmap))));
            }
        } catch (NotFoundException e) {
            // no barcode in the frame: an empty list, as ML Kit gives
        }
        return Tasks.forResult(barcodes);
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public int getDetectorType() {
        return Detector.TYPE_BARCODE_SCANNING;
    }

    @Override
    public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
        return process(InputImage.fromBitmap(bitmap, rotationDegrees));
    }

    @Override
    public Task<List<Barcode>> process(Image image, int rotationDegrees) {
        return process(InputImage.fromMediaImage(image, rotationDegrees));
    }

    @Override
    public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
        return process(InputImage.fromMediaImage(image, rotationDegrees, matrix));
    }

    @Override
    public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
        return process(InputImage.fromByteBuffer(buffer, width, height, rotationDegrees, format));
    }

    @Override
    public Task<List<Barcode>> process(MlImage image) {
        return Tasks.forException(new UnsupportedOperationException("MlImage is not read"));
    }

    @Override
    public Feature[] getOptionalFeatures() {
        return new Feature[0];
    }

    /** The image's luminance: the Y plane of a YUV_420_888 frame, or a bitmap's pixels. */
    private static LuminanceSource luminance(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }
        Image media = image.getMediaImage();
        if (media == null || media.getFormat() != ImageFormat.YUV_420_888) return null;
        Image.Plane y = media.getPlanes()[0];
        ByteBuffer buffer = y.getBuffer();
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] luma = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                luma[row * width + col] = buffer.get(row * y.getRowStride() + col * y.getPixelStride());
            }
        }
        return new PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false);
    }

    private static Rect box(Result result, BinaryBitmap bitmap) throws NotFoundException {
        ResultPoint[] points = result.getResultPoints();
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -1, bottom = -1;
        for (ResultPoint point : points) {
            left = Math.min(left, point.getX());
            right = Math.max(right, point.getX());
            top = Math.min(top, point.getY());
            bottom = Math.max(bottom, point.getY());
        }
        // For a QR code ZXing's points are finder-pattern centres, so this box stops inside the
        // symbol's edges, tighter than ML Kit's box around the whole code.
        Rect rect = new Rect((int) left, (int) top, (int) Math.ceil(right), (int) Math.ceil(bottom));
        if (rect.height() > 0) return rect;
        BitMatrix matrix = bitmap.getBlackMatrix();
        int row = rect.top;
        while (rect.top > 0 && sameRow(matrix, rect.left, rect.right, row, rect.top - 1)) rect.top--;
        while (rect.bottom < matrix.getHeight() - 1 && sameRow(matrix, rect.left, rect.right, row, rect.bottom + 1)) rect.bottom++;
        rect.bottom++;
        return rect;
    }

    private static boolean sameRow(BitMatrix matrix, int from, int to, int row, int other) {
        int same = 0;
        for (int x = from; x <= to; x++) {
            if (matrix.get(x, row) == matrix.get(x, other)) same++;
        }
        return same * 10 >= (to - from + 1) * 9;
    }

    private static int format(BarcodeFormat format) {
        for (int i = 0; i < ZXING_FORMATS.length; i++) {
            if (ZXING_FORMATS[i] == format) return ML_KIT_FORMATS[i];
        }
        return Barcode.FORMAT_UNKNOWN;
    }

    /** One decoded code, in ML Kit's shape; the structured values (contact, URL ...) are not parsed. */
    private static final class Found implements BarcodeSource {
        private final Result result;
        private final Rect box;

        Found(Result result, Rect box) {
            this.result = result;
            this.box = box;
        }

        @Override public int getFormat() { return format(result.getBarcodeFormat()); }

        @Override
        public int getValueType() {
            int format = getFormat();
            boolean product = format == Barcode.FORMAT_EAN_13 || format == Barcode.FORMAT_EAN_8
                    || format == Barcode.FORMAT_UPC_A || format == Barcode.FORMAT_UPC_E;
            // A code holding a URL, contact or Wi-Fi setting, which ML Kit types as TYPE_URL,
            // TYPE_CONTACT_INFO or TYPE_WIFI, is TYPE_TEXT here.
            return product ? Barcode.TYPE_PRODUCT : Barcode.TYPE_TEXT;
        }

        @Override public Rect getBoundingBox() { return new Rect(box); }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
        @Override public String getDisplayValue() { return result.getText(); }
        @Override public String getRawValue() { return result.getText(); }

        @Override
        public byte[] getRawBytes() {
            return result.getRawBytes() != null ? result.getRawBytes() : result.getText().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public Point[] getCornerPoints() {
            // These are the corners of the axis-aligned box, so a tilted code's own corners, which
            // ML Kit reports, are lost.
            return new Point[]{new Point(box.left, box.top), new Point(box.right, box.top),
                    new Point(box.right, box.bottom), new Point(box.left, box.bottom)};
        }
    }
}
