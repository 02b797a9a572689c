/*
 * Three outcomes are reported to the caller, and only onCameraError carries data, an int code.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera;

/**
 * Camera state: ready, an error (one of the CameraCompat.ERROR_* codes), or no back camera.
 */
public interface CameraCompatCallbacks {
    void onCameraReady();

    void onCameraError(int error);

    void onBackFacingCameraNotFound();
}
