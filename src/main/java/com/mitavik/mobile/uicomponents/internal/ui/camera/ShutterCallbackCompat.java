/*
 * It has a single method with no arguments, so a lambda fits.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera;

/**
 * Called at the moment a picture is taken.
 */
public interface ShutterCallbackCompat {
    void onShutter();
}
