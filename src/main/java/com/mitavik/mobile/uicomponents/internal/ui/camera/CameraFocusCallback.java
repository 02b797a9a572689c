/*
 * Reports the result of one autofocus run as a single success flag.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera;

public interface CameraFocusCallback {
    void onAutoFocus(boolean success);
}
