// Stand-in for the frames and pictures a device camera gives CameraX (androidx.camera.core.ImageProxy
// over an android.media.Image): made from an image a test or run supplies (SuppliedCamera), either
// as a YUV_420_888 analysis frame laid out as camera HALs give NV21 (V and U planes interleaved,
// pixel stride 2) or as a one-plane JPEG capture. The image is upright: rotation 0.
package ru.obmetra.idabonent.stub.device;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class SuppliedImageProxy implements ImageProxy {
    private final MediaImage image;
    private final PlaneProxy[] planes;
    private final long timestamp = System.nanoTime();
    private Rect cropRect;
    private volatile boolean closed;

    private SuppliedImageProxy(int format, int width, int height, BufferPlane[] mediaPlanes) {
        image = new MediaImage(format, width, height, timestamp, mediaPlanes);
        planes = new PlaneProxy[mediaPlanes.length];
        for (int i = 0; i < mediaPlanes.length; i++) {
            BufferPlane plane = mediaPlanes[i];
            planes[i] = new PlaneProxy() {
                @Override public int getRowStride() { return plane.getRowStride(); }
                @Override public int getPixelStride() { return plane.getPixelStride(); }
                @Override public ByteBuffer getBuffer() { return plane.getBuffer(); }
            };
        }
        cropRect = new Rect(0, 0, width, height);
    }

    /** A YUV_420_888 frame of the bitmap, cut to even sides (BT.601 limited range). */
    static SuppliedImageProxy yuvFrame(Bitmap bitmap) {
        int w = bitmap.getWidth() & ~1;
        int h = bitmap.getHeight() & ~1;
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                nv21[y * w + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int at = w * h + (y / 2) * w + x;
                    nv21[at] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[at + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        int chroma = w * h / 2 - 1;
        return new SuppliedImageProxy(ImageFormat.YUV_420_888, w, h, new BufferPlane[]{
                new BufferPlane(ByteBuffer.wrap(nv21, 0, w * h).slice(), w, 1),
                new BufferPlane(ByteBuffer.wrap(nv21, w * h + 1, chroma).slice(), w, 2),
                new BufferPlane(ByteBuffer.wrap(nv21, w * h, chroma).slice(), w, 2)});
    }

    /** A JPEG picture of the bitmap, as ImageCapture hands to OnImageCapturedCallback. */
    static SuppliedImageProxy jpegPicture(Bitmap bitmap) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The quality is always 95, whatever ImageCapture's setJpegQuality asks for.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        return new SuppliedImageProxy(ImageFormat.JPEG, bitmap.getWidth(), bitmap.getHeight(),
                new BufferPlane[]{new BufferPlane(ByteBuffer.wrap(jpeg.toByteArray()), 0, 0)});
    }

    public boolean isClosed() {
        return closed;
    }

    @Override public void close() { closed = true; image.close(); }
    @Override public Rect getCropRect() { return cropRect; }
    @Override public void setCropRect(Rect rect) { cropRect = rect == null ? new Rect(0, 0, getWidth(), getHeight()) : rect; }
    @Override public int getFormat() { return image.getFormat(); }
    @Override public int getHeight() { return image.getHeight(); }
    @Override public int getWidth() { return image.getWidth(); }
    @Override public PlaneProxy[] getPlanes() { return planes; }
    @Override public Image getImage() { return image; }

    @Override
    public ImageInfo getImageInfo() {
        return new ImageInfo() {
            @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
            @Override public long getTimestamp() { return timestamp; }
            @Override public int getRotationDegrees() { return 0; }
            @Override public Matrix getSensorToBufferTransformMatrix() { return new Matrix(); }
            @Override public void populateExifData(ExifData.Builder exifBuilder) { exifBuilder.setOrientationDegrees(0); }
        };
    }

    private static final class BufferPlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;
        private final int pixelStride;

        BufferPlane(ByteBuffer buffer, int rowStride, int pixelStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return pixelStride; }
        @Override public ByteBuffer getBuffer() { return buffer; }
    }

    private static final class MediaImage extends Image {
        private final int format;
        private final int width;
        private final int height;
        private final long timestamp;
        private final BufferPlane[] planes;

        MediaImage(int format, int width, int height, long timestamp, BufferPlane[] planes) {
            this.format = format;
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
            this.planes = planes;
        }

        @Override public int getFormat() { return format; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return timestamp; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public BufferPlane[] getPlanes() { return planes; }
        /**
         * Closing does nothing here: a framework Image throws IllegalStateException from its
         * getters once closed, while this one stays readable after close.
         */
        @Override public void close() { }
    }
}
