/*
 * Switches the flash of an old-API Camera by writing a flash mode into its parameters, using torch
 * mode when the camera supports it. setFlashMode, which turnOn and turnOff both use, first asks
 * isAvailable and leaves the camera untouched if no usable flash is found.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.legacy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.uicomponents.internal.utils.Logger;

import java.util.List;

/**
 * Helper class for managing the light of the camera flashlight.
 */
public class FlashlightLegacy {
    
    /**
     * Holds the last requested state. It is set before the camera call, so it can differ from the
     * hardware when setFlashMode fails.
     */
    public boolean mIsFlashlightEnabled = false;
    public final Context mContext;
    
    public FlashlightLegacy(@NonNull Context context) {
        mContext = context;
    }
    
    public boolean isAvailable(@Nullable Camera camera) {
        if (camera == null) {
            return false;
        }
        
        boolean hasFlash = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (hasFlash) {
            return true;
        }
        
        // Without the system feature, the camera's own parameters decide, and a missing or empty
        // current flash mode means no flash.
        Camera.Parameters params = camera.getParameters();
        String flashMode = params.getFlashMode();
        
        if (TextUtils.isEmpty(flashMode)) {
            return false;
        }
        
        // A list whose single supported mode is off means the flash cannot light. Any other list,
        // including a null one, counts as available.
        List<String> supportedFlashModes = params.getSupportedFlashModes();
        String onlySupportedMode = supportedFlashModes != null && supportedFlashModes.size() == 1
            ? supportedFlashModes.get(0)
            : null;
        return !Camera.Parameters.FLASH_MODE_OFF.equals(onlySupportedMode);
    }
    
    public boolean isFlashlightEnabled() {
        return mIsFlashlightEnabled;
    }
    
    public final boolean setFlashMode(@NonNull Camera camera, @NonNull String mode) {
        if (isAvailable(camera)) {
            try {
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(mode);
                camera.setParameters(params);
                return true;
            } catch (RuntimeException exception) {
                Logger.e("FlashlightLegacy", "Failed to set flashlight mode.", exception);
            }
        } else {
            Logger.i("FlashlightLegacy", "Flashlight is not available.");
        }
        return false;
    }
    
    /**
     * Turn off the light
     */
    public boolean turnOff(@NonNull Camera camera) {
        mIsFlashlightEnabled = false;
        return setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }
    
    /**
     * Turn on the light
     */
    public boolean turnOn(@NonNull Camera camera) {
        mIsFlashlightEnabled = true;
        boolean hasTorch = false;
        if (camera != null) {
            List<String> supportedFlashModes = camera.getParameters().getSupportedFlashModes();
            hasTorch = supportedFlashModes != null
                && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        }
        // Torch keeps the light on continuously. FLASH_MODE_ON only fires during a picture and is
        // used when torch is not in the supported list.
        if (hasTorch) {
            return setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            return setFlashMode(camera, Camera.Parameters.FLASH_MODE_ON);
        }
    }
}
