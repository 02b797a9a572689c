// Stand-in for YuvImage.compressToJpeg, the device's native NV21-to-JPEG encoder, which Robolectric's
// native graphics leave answering false: the NV21 pixels of the rectangle are turned to RGB (BT.601)
// and written as JPEG by Bitmap.compress. The app's BitmapUtils builds the camera frame's bitmap so.
package ru.obmetra.idabonent.stub.device;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage realImage;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        // Unlike the framework, which also encodes YUY2, any format but NV21 gives false here.
        if (realImage.getYuvFormat() != ImageFormat.NV21) return false;
        byte[] yuv = realImage.getYuvData();
        int rowStride = realImage.getStrides()[0];
        int chromaStart = rowStride * realImage.getHeight();
        // The rectangle is not checked against the image first, unlike the framework, which throws
        // IllegalArgumentException when it reaches outside the image.
        int width = rectangle.width();
        int height = rectangle.height();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int px = rectangle.left + x;
                int py = rectangle.top + y;
                int vu = chromaStart + (py / 2) * rowStride + (px & ~1);
                int c = (yuv[py * rowStride + px] & 0xff) - 16;
                int e = (yuv[vu] & 0xff) - 128;
                int d = (yuv[vu + 1] & 0xff) - 128;
                int r = Math.max(0, Math.min(255, (298 * c + 409 * e + 128) >> 8));
                int g = Math.max(0, Math.min(255, (298 * c - 100 * d - 208 * e + 128) >> 8));
                int b = Math.max(0, Math.min(255, (298 * c + 516 * d + 128) >> 8));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }
}
