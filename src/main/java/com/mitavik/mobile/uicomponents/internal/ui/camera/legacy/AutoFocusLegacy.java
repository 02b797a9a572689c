/*
 * Applies focus settings to a legacy Camera. auto() switches the camera into "auto" focus mode,
 * and setFocusArea() installs one focus area that AreaLegacy converts using the preview's
 * orientation. Each change reads the camera's current Parameters, edits them and writes them back
 * with setParameters, so other settings are kept.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.legacy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFeaturesCompat;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraPreviewInfo;
import com.mitavik.mobile.uicomponents.internal.utils.Logger;

import java.util.Collections;
import java.util.List;

public class AutoFocusLegacy {
    @NonNull
    public final Context mContext;

    public AutoFocusLegacy(@NonNull Context context) {
        mContext = context;
    }

    /**
     * A null camera does nothing. The mode is set only if the camera lists "auto" and hasAutoFocus
     * also passes. Because a listed "auto" already satisfies hasAutoFocus's mode check, the log
     * line runs only when the device lacks the autofocus system feature.
     */
    public void auto(@Nullable Camera cameraId) {
        boolean hasAutoFocus = false;

        if (cameraId != null) {
            List<String> focusModes = cameraId.getParameters().getSupportedFocusModes();

            if (focusModes != null && focusModes.contains("auto")) {
                hasAutoFocus = true;
            }
        }

        if (hasAutoFocus) {
            if (hasAutoFocus(cameraId)) {
                Camera.Parameters parameters = cameraId.getParameters();
                parameters.setFocusMode("auto");
                cameraId.setParameters(parameters);
            } else {
                Logger.i("AutoFocusLegacy", "Focus modes are not supported.");
            }
        }
    }

    /**
     * Returns true only when the package manager reports FEATURE_CAMERA_AUTOFOCUS and the camera
     * lists continuous-picture or auto focus. A null mode list yields false.
     */
    public final boolean hasAutoFocus(@NonNull Camera cameraId) {
        boolean hasAutoFocus = false;
        if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
            Camera.Parameters parameters = cameraId.getParameters();
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes != null) {
                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    hasAutoFocus = true;
                }
                else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    hasAutoFocus = true;
                }
            }
        }
        return hasAutoFocus;
    }

    public void setFocusArea(@NonNull Camera cameraId, @NonNull CameraFeaturesCompat.Area area,
            @NonNull CameraPreviewInfo previewInfo) {
        boolean hasFocusArea = false;

        if (cameraId != null) {
            Camera.Parameters parameters = cameraId.getParameters();

            // Cameras reporting zero focus areas are left unchanged, with no log or error.
            if (parameters.getMaxNumFocusAreas() > 0) {
                hasFocusArea = true;
            }
        }

        if (hasFocusArea) {
            Camera.Parameters parameters = cameraId.getParameters();
            // A single-element list replaces any focus areas set earlier.
            List<Camera.Area> cameraAreaList = Collections.singletonList(
                    AreaLegacy.convertToCameraArea(area, previewInfo.getOrientation()));
            parameters.setFocusAreas(cameraAreaList);
            cameraId.setParameters(parameters);
        }
    }
}
