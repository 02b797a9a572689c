/*
 * Collects camera settings through chained setters, each storing one field and returning the same
 * builder. build() then chooses an implementation and passes every collected field to its
 * constructor. Camera2 is chosen only when the preferred resolution is UHD_4K and
 * Camera2.isFullSupport reports support; every other case yields CameraLegacy. Callbacks and the
 * preview view have no default and are passed as null if never set.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.uicomponents.internal.ui.camera.camera2.Camera2;
import com.mitavik.mobile.uicomponents.internal.ui.camera.legacy.CameraLegacy;
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTextureView;

public class CameraCompatBuilder {

    @NonNull
    public static CameraCompatBuilder with(@NonNull Context context) {
        return new CameraCompatBuilder(context);
    }


    public final Context mContext;
    public CameraCompatCallbacks mCallbacks;
    @Nullable public ShutterCallbackCompat mShutterCallbackCompat;
    public AutoFitTextureView mPreviewView;
    public boolean mIsFlashlightEnabled;
    /**
     * With the HD default, build() picks CameraLegacy unless preferredResolution(UHD_4K) is called
     * first.
     */
    public Resolution mPreferredResolution = Resolution.HD;
    public Resolution mPhotoResolution = Resolution.UHD_4K;

    public CameraCompatBuilder(@NonNull Context context) {
        mContext = context;
    }

    @NonNull
    public CameraCompatBuilder shutter(@Nullable ShutterCallbackCompat shutterCallbackCompat) {
        mShutterCallbackCompat = shutterCallbackCompat;
        return this;
    }

    @NonNull
    public CameraCompatBuilder showPreviewOn(@NonNull AutoFitTextureView previewView) {
        mPreviewView = previewView;
        return this;
    }

    @NonNull
    public CameraCompatBuilder callbacks(@NonNull CameraCompatCallbacks callbacks) {
        mCallbacks = callbacks;
        return this;
    }

    @NonNull
    public CameraCompatBuilder preferredResolution(@NonNull Resolution resolution) {
        mPreferredResolution = resolution;
        return this;
    }

    @NonNull
    public CameraCompatBuilder photoResolution(@NonNull Resolution photoResolution) {
        mPhotoResolution = photoResolution;
        return this;
    }

    @NonNull
    public CameraCompatBuilder flashlight(boolean isFlashlightEnabled) {
        mIsFlashlightEnabled = isFlashlightEnabled;
        return this;
    }

    @NonNull
    public CameraCompat build() {
        boolean takeCameraV2 = false;

        if (mPreferredResolution == Resolution.UHD_4K) {
            takeCameraV2 = Camera2.isFullSupport(mContext);

            if (!takeCameraV2) {
                // The downgrade writes to the builder's own field, so a later build() on the same
                // builder starts from FULL_HD and never tries Camera2.
                mPreferredResolution = Resolution.FULL_HD;
            }
        }

        final CameraCompat camera;
        if (takeCameraV2) {
            camera = new Camera2(mContext, mCallbacks, mShutterCallbackCompat, mPreviewView,
                    mIsFlashlightEnabled, mPreferredResolution, mPhotoResolution);
        } else {
            camera = new CameraLegacy(mContext, mCallbacks, mShutterCallbackCompat, mPreviewView,
                    mIsFlashlightEnabled, mPreferredResolution, mPhotoResolution);
        }
        return camera;
    }
}
