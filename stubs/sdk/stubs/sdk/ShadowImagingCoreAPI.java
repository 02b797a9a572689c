/*
 * Stand-in for the native imaging operations (rtr.ImagingCoreAPI). An NV21 frame is loaded as a
 * grey image of its luma, turned by the angle given with it; a bitmap is loaded as a copy.
 * Rotation turns the image; cropping cuts it to the box around the given corners. No document
 * boundary is ever found.
 */
package stubs.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(className = "com.mitavik.mobile.rtr.ImagingCoreAPI")
public class ShadowImagingCoreAPI {
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Bitmap> images = new ConcurrentHashMap<>();

    @Implementation
    protected long nativeLoadBitmap(Bitmap planeBitmap) {
        return store(planeBitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    @Implementation
    protected long nativeLoadBuffer(ByteBuffer buffer, int arrayOffset, int width, int height, int pixelFormat) {
        if (width <= 0 || height <= 0) {
            return 0;
        }
        int[] pixels = new int[width * height];
        int size = Math.min(pixels.length, buffer.capacity());
        for (int i = 0; i < size; i++) {
            int luma = buffer.get(i) & 0xFF;
            pixels[i] = Color.argb(255, luma, luma, luma);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return store(pixelFormat % 90 == 0 && pixelFormat % 360 != 0 ? rotate(bitmap, pixelFormat) : bitmap);
    }

    @Implementation
    protected void nativeRelease(long handle) {
        images.remove(handle);
    }

    @Implementation
    protected void nativeRotateImage(long handle, int angle) {
        Bitmap bitmap = images.get(handle);
        if (bitmap != null && angle % 360 != 0) {
            images.put(handle, rotate(bitmap, angle));
        }
    }

    @Implementation
    protected Size nativeGetImageSize(long handle) {
        Bitmap bitmap = images.get(handle);
        return bitmap == null ? null : new Size(bitmap.getWidth(), bitmap.getHeight());
    }

    @Implementation
    protected int nativeCropImage(long handle, int topLeftX, int topLeftY, int topRightX, int topRightY,
            int bottomLeftX, int bottomLeftY, int bottomRightX, int bottomRightY, int documentWidth, int documentHeight) {
        Bitmap bitmap = images.get(handle);
        if (bitmap == null) {
            return 0;
        }
        int left = clamp(Math.min(Math.min(topLeftX, topRightX), Math.min(bottomLeftX, bottomRightX)), bitmap.getWidth());
        int right = clamp(Math.max(Math.max(topLeftX, topRightX), Math.max(bottomLeftX, bottomRightX)), bitmap.getWidth());
        int top = clamp(Math.min(Math.min(topLeftY, topRightY), Math.min(bottomLeftY, bottomRightY)), bitmap.getHeight());
        int bottom = clamp(Math.max(Math.max(topLeftY, topRightY), Math.max(bottomLeftY, bottomRightY)), bitmap.getHeight());
        if (right > left && bottom > top) {
            images.put(handle, Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top));
        }
        return 0;
    }

    @Implementation
    protected boolean nativeDetectDocumentBoundaryWithFullCrop(long handle, int[] boundaryPoints) {
        return false;
    }

    @Implementation
    protected Bitmap nativeGetResultAsBitmap(long handle) {
        Bitmap bitmap = images.get(handle);
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    private static long store(Bitmap bitmap) {
        long handle = nextHandle.getAndIncrement();
        images.put(handle, bitmap);
        return handle;
    }

    private static Bitmap rotate(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }
}
