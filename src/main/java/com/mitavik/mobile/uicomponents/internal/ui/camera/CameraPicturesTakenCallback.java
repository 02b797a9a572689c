/*
 * Delivers a non-null PhotoCaptureResult once pictures have been taken.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera;

import androidx.annotation.NonNull;

public interface CameraPicturesTakenCallback {
    void onPicturesTaken(@NonNull PhotoCaptureResult result);
}
