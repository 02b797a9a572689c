/*
 * Holds a captured bitmap together with its orientation, width and height. The size values are
 * stored as passed in and are not read from the bitmap, so they can differ from the bitmap's own
 * dimensions.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class PhotoCaptureResult {
    @NonNull public final Bitmap bitmap;
    public final int orientation;
    public final int width;
    public final int height;

    public PhotoCaptureResult(@NonNull Bitmap bitmap, int orientation, int width, int height) {
        this.bitmap = bitmap;
        this.orientation = orientation;
        this.width = width;
        this.height = height;
    }

    @NonNull
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getWidth() {
        return width;
    }
}
