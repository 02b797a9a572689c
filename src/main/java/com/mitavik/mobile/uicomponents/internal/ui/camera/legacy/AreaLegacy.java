/*
 * Turns a CameraFeaturesCompat area into a legacy Camera.Area. It first rotates the area by the
 * given orientation through CameraKt.orientArea, then maps its edges into the legacy camera's
 * -1000..1000 coordinate space.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.legacy;

import android.graphics.Rect;
import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFeaturesCompat;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraKt;

public class AreaLegacy {

    public static Camera.Area convertToCameraArea(@NonNull CameraFeaturesCompat.Area area, int orientation) {
        final float CAMERA_AREA_SIZE = 2000f;

        CameraFeaturesCompat.Area orientedArea = CameraKt.orientArea(area, orientation);
        // Each edge is scaled by 2000 and shifted down by 1000. For example, 0.25 becomes
        // round(500) - 1000 = -500, and 1.0 becomes 1000.
        int left = Math.round(orientedArea.getLeft() * CAMERA_AREA_SIZE) - (int) (CAMERA_AREA_SIZE / 2f);
        int top = Math.round(orientedArea.getTop() * CAMERA_AREA_SIZE) - (int) (CAMERA_AREA_SIZE / 2f);
        int right = Math.round(orientedArea.getRight() * CAMERA_AREA_SIZE) - (int) (CAMERA_AREA_SIZE / 2f);
        int bottom = Math.round(orientedArea.getBottom() * CAMERA_AREA_SIZE) - (int) (CAMERA_AREA_SIZE / 2f);
        Rect rect = new Rect(left, top, right, bottom);

        // Weight 1 is the lowest the legacy API accepts; it matters only relative to other areas
        // in the same list.
        int weight = 1;

        return new Camera.Area(rect, weight);
    }
}
