/*
 * Sets a single metering area on an old-API Camera, converting the given area with the preview
 * orientation. Nothing happens when the camera is null or reports zero metering areas.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.legacy;

import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFeaturesCompat;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraPreviewInfo;

import java.util.Collections;

public class MeteringLegacy {
    public static void setMeteringArea(
        @Nullable Camera camera,
        @NonNull CameraFeaturesCompat.Area area,
        CameraPreviewInfo cameraPreviewInfo
    ) {
        boolean isMeteringAreaAvaliable = camera != null && camera.getParameters().getMaxNumMeteringAreas() > 0;
        if (isMeteringAreaAvaliable) {
            // The parameters are fetched again, changed and written back as a whole, which is how
            // Camera.Parameters changes take effect.
            Camera.Parameters params = camera.getParameters();
            Camera.Area meteringArea = AreaLegacy.convertToCameraArea(area, cameraPreviewInfo.getOrientation());
            params.setMeteringAreas(Collections.singletonList(meteringArea));
            camera.setParameters(params);
        }
    }
}
