/*
 * Maps each Surface rotation constant to its angle in degrees, filled once in the static block;
 * the private constructor keeps the class a pure holder.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.legacy;

import android.util.SparseIntArray;
import android.view.Surface;

/**
 * Degrees of each display rotation, for the legacy camera's preview orientation.
 */
final class RotationLegacy {
    static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 0);
        ORIENTATIONS.append(Surface.ROTATION_90, 90);
        ORIENTATIONS.append(Surface.ROTATION_180, 180);
        ORIENTATIONS.append(Surface.ROTATION_270, 270);
    }

    private RotationLegacy() {
    }
}
