/*
 * An immutable holder whose width and height are passed in alongside the bitmap rather than read
 * from it.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera;

import android.graphics.Bitmap;

/**
 * A decoded picture and its size.
 */
public class StoreInfo {
    public final int width;
    public final int height;
    public final Bitmap bitmap;

    public StoreInfo(int width, int height, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }
}
