/*
 * An immutable pair; the constructor stores the array reference as given, so the bytes are not
 * copied.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera;

/**
 * A taken picture (JPEG data) and the orientation it was taken in.
 */
public class CaptureInfo {
    public final int orientation;
    public final byte[] data;

    public CaptureInfo(int orientation, byte[] data) {
        this.orientation = orientation;
        this.data = data;
    }
}
