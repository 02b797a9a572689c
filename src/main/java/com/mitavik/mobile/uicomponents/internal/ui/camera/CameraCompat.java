/*
 * Defines the camera operations each implementation offers on top of the inherited feature
 * methods: open, release and destroy, readiness checks, and flashlight control. It also holds a
 * capture delay and negative error codes.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera;

public interface CameraCompat extends CameraFeaturesCompat {

    void destroy();

    boolean hasCamera();

    boolean isFlashlightEnabled();

    void setFlashlightEnabled(boolean enable);

    boolean hasFlashlight();

    boolean isCameraReady();

    void open();

    void release();

    long CAPTURE_DELAY = 300;

    int ERROR_NOT_OPEN = -1;

    int ERROR_PREVIEW_FAILED = -2;

    int ERROR_AUTO_FOCUS = -10;

    int ERROR_CAPTURE_FAILED = -100;
}
