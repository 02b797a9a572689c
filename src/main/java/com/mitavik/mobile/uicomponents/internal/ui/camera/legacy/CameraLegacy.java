/*
 * Drives the device's back-facing camera through the legacy android.hardware.Camera API, showing
 * its preview in an AutoFitTextureView and taking JPEG shots singly or in bursts. open() opens the
 * device on the calling thread and posts the outcome to Dispatcher, whose main-thread handler
 * finishes setup. That setup enables flash and continuous focus, sets the picture size, starts the
 * preview once the texture surface exists and installs the surface listener. A shot goes through
 * takePictureInternal, which focuses first when the camera supports it, with a timeout. The JPEG
 * callback restarts the preview, hands the bytes to CaptureSessionLegacy and schedules the next
 * burst frame. The handler, callbacks and public methods share mState and the boolean flags, and
 * mState gates most camera calls.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.legacy;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Size;
import android.view.TextureView;
import android.view.WindowManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.UtilsKt;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraCompat;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraCompatCallbacks;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFeaturesCompat;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFocusCallback;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraPicturesTakenCallback;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraPreviewInfo;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraRawDataProxy;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraResolutionResolver;
import com.mitavik.mobile.uicomponents.internal.ui.camera.PhotoCaptureResult;
import com.mitavik.mobile.uicomponents.internal.ui.camera.Resolution;
import com.mitavik.mobile.uicomponents.internal.ui.camera.ShutterCallbackCompat;
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTextureView;
import com.mitavik.mobile.uicomponents.internal.utils.Logger;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Camera implementation based on the legacy android.hardware.Camera API.
 */
public class CameraLegacy implements CameraCompat, CaptureSessionLegacy.Callback {

    private static final String TAG = "CameraLegacy";

    /**
     * Lifecycle states held in mState; STATE_NONE is also what release() sets, so late messages
     * from an earlier open() are ignored.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_OPENING = 1;
    private static final int STATE_OPENED = 2;
    private static final int STATE_ERROR = -1;

    @NonNull
    public final Context mContext;
    @NonNull
    public final AutoFitTextureView mTextureView;
    public final int mCameraId;
    public final FlashlightLegacy mFlashlight;
    public final AutoFocusLegacy mAutoFocus;
    public final Dispatcher mDispatcher;
    public final CaptureSessionLegacy mCaptureSession;
    public final Resolution mPreferredResolution;
    @NonNull
    public final CameraCompatCallbacks mCallbacks;
    @Nullable
    public final ShutterCallbackCompat mShutterCallback;
    /**
     * Index of the next JPEG in the current burst; reset by takePicture(boolean, int) and passed
     * to the capture session with each image.
     */
    public final AtomicInteger mFrameNumber = new AtomicInteger(0);
    public boolean mIsTakingPicture;
    public boolean mIsCameraReady;
    public boolean mIsFlashlightEnabled;
    public boolean mPreviewAvailable;
    /**
     * Set when a shot must wait for the next preview frame; consumed in onSurfaceTextureUpdated.
     */
    public boolean mTakePictureOnPreview;
    /**
     * Stays true for the whole burst and is cleared when the frame count reaches mBurstLimit or
     * when takePicture fails.
     */
    public boolean mTakePictureRequested;
    /**
     * Number of JPEGs wanted in the burst; zero ends the burst at the next JPEG callback.
     */
    public int mBurstLimit;
    public Camera mCamera;
    public int mState = STATE_NONE;
    @Nullable
    public CameraFocusCallback mFocusCallback;
    public CameraRawDataProxyLegacy mCameraRawDataProxy;
    public CameraPreviewInfo mCameraPreviewInfo = new CameraPreviewInfo();
    public CameraPicturesTakenCallback cameraPicturesTakenCallback = null;

    /**
     * Cancels the pending focus timeout, then shoots if a picture is requested, whether or not
     * focusing succeeded; otherwise it reports the result to the focus listener.
     */
    public final Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Logger.i(TAG, "Auto focus: " + success);
            mDispatcher.mMainThreadHandler.removeCallbacks(mAutoFocusTimeoutCallback);
            if (mTakePictureRequested) {
                onReadyToTakePicture();
            } else if (mFocusCallback != null) {
                mFocusCallback.onAutoFocus(success);
            }
        }
    };

    /**
     * Posted 1500 ms ahead in takePictureInternal, so a focus that never reports back still leads
     * to a shot. It acts as a failed focus, but only while the camera is open.
     */
    public final Runnable mAutoFocusTimeoutCallback = new Runnable() {
        @Override
        public void run() {
            Logger.w(TAG, "Auto focus timeout.");
            if (mState == STATE_OPENED) {
                mAutoFocusCallback.onAutoFocus(false, mCamera);
            }
        }
    };

    /**
     * Posted 300 ms after each JPEG to space out burst frames.
     */
    public final Runnable mTakePictureRunnable = new Runnable() {
        @Override
        public void run() {
            onReadyToTakePicture();
        }
    };

    public final Camera.ShutterCallback mCameraShutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            if (mShutterCallback != null) {
                mShutterCallback.onShutter();
            }
        }
    };

    /**
     * Runs after each JPEG capture, because the legacy API stops the preview when it takes a
     * picture.
     */
    public final Camera.PictureCallback mJpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Restart the preview after the capture
            if (mState == STATE_OPENED) {
                // Cleared so the next frame is treated as the first one after a preview restart.
                mPreviewAvailable = false;
                mCamera.startPreview();
            }

            int number = mFrameNumber.get();
            mCaptureSession.onPictureTaken(data, number);
            // With a limit of 3, frames 0, 1 and 2 are delivered, and the count reaches 3 after
            // the third, which ends the burst.
            if (mFrameNumber.incrementAndGet() >= mBurstLimit) {
                mTakePictureRequested = false;
            } else {
                mDispatcher.mMainThreadHandler.postDelayed(mTakePictureRunnable, 300);
            }
        }
    };

    public final TextureView.SurfaceTextureListener mSurfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // A RuntimeException here is reported with the same -2 code as the IOException path
            // inside onPreviewSurfaceAvailable.
            try {
                onPreviewSurfaceAvailable(surface, width, height);
            } catch (RuntimeException e) {
                Logger.e(TAG, "Failed to start preview.", e);
                mIsCameraReady = false;
                mCallbacks.onCameraError(-2);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // On the first frame after startPreview, any focus still running is cancelled unless a
            // deferred shot is about to run.
            if (!mPreviewAvailable) {
                Logger.i(TAG, "Preview is available");
                if (!mTakePictureOnPreview) {
                    Logger.i(TAG, "Safe cancel auto focus camera");
                    try {
                        mCamera.cancelAutoFocus();
                    } catch (RuntimeException ignored) {
                    }
                }
            }

            mPreviewAvailable = true;
            // A shot deferred until preview is running starts now, but only if it was not
            // cancelled in the meantime.
            if (mTakePictureOnPreview) {
                Logger.i(TAG, "Postponed take picture");
                mTakePictureOnPreview = false;
                if (mTakePictureRequested) {
                    takePictureInternal();
                }
            }
        }
    };

    public CameraLegacy(@NonNull Context context,
                        @NonNull CameraCompatCallbacks callbacks,
                        @Nullable ShutterCallbackCompat shutterCallback,
                        @NonNull AutoFitTextureView view,
                        boolean defaultFlashState,
                        Resolution preferredResolution,
                        Resolution resolution) {
        mContext = context;
        mCallbacks = callbacks;
        mShutterCallback = shutterCallback;
        mTextureView = view;
        mIsFlashlightEnabled = defaultFlashState;

        // Picks the first back-facing camera; -1 means none, which hasCamera() and open() check.
        int cameraId = -1;
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        mCameraId = cameraId;
        mFlashlight = new FlashlightLegacy(mContext);
        mAutoFocus = new AutoFocusLegacy(mContext);
        mDispatcher = new Dispatcher();
        mCaptureSession = new CaptureSessionLegacy(this);
        mPreferredResolution = preferredResolution;
    }

    /**
     * Keeps the order of the supported sizes so CameraResolutionResolver sees the list as the
     * camera reports it.
     */
    public static Size[] convertSizes(List<Camera.Size> sizes) {
        Size[] result = new Size[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            result[i] = new Size(sizes.get(i).width, sizes.get(i).height);
        }
        return result;
    }

    /**
     * Needs an open mCamera and an available surface texture; it reads the preview size that
     * setupOptimalPreviewSize stored in the parameters.
     */
    public final void configureTransform(int width, int height) {
        AutoFitTextureView textureView = mTextureView;
        textureView.getSurfaceTexture().setDefaultBufferSize(width, height);

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();

        // The sensor orientation minus the angle looked up for the display rotation, normalised by
        // UtilsKt.normalizeAngle; the result also drives the capture session's orientation.
        int displayOrientation = UtilsKt.normalizeAngle(info.orientation - RotationLegacy.ORIENTATIONS.get(rotation));
        mCameraPreviewInfo = mCameraPreviewInfo.copy(mCameraPreviewInfo.getWidth(),
                mCameraPreviewInfo.getHeight(),
                displayOrientation,
                mCameraPreviewInfo.getPhotoWidth(),
                mCameraPreviewInfo.getPhotoHeight());

        mCaptureSession.setOrientation(displayOrientation);

        Camera.Parameters cameraParameters = mCamera.getParameters();
        mCamera.setDisplayOrientation(displayOrientation);

        Camera.Size previewSize = cameraParameters.getPreviewSize();
        int previewWidth = previewSize.width;
        int previewHeight = previewSize.height;

        boolean isLandscape = (width > height);
        // Matches the preview orientation to the view: for a 1080x1920 portrait view and a
        // 1920x1080 preview, the values swap to 1080x1920 before setting the aspect ratio.
        if ((isLandscape && previewWidth < previewHeight) || (!isLandscape && previewWidth > previewHeight)) {
            int tmp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = tmp;
        }
        Logger.i(TAG, "View width=" + width + "; view height=" + height);
        Logger.i(TAG, "Preview width=" + previewWidth + "; preview height=" + previewHeight);
        textureView.setAspectRatio((int) (previewWidth + .5f), (int) (previewHeight + .5f));
    }

    @Override
    public void destroy() {
        // Releasing first stops the camera before the capture session is torn down.
        release();
        mCaptureSession.destroy();
    }

    @Override
    public void focus(@NonNull CameraFeaturesCompat.Area area) {
        // Switches to plain auto focus and cancels any focus in progress, so the area focus below
        // starts fresh.
        mAutoFocus.auto(mCamera);
        Logger.i(TAG, "Safe cancel auto focus camera");
        try {
            mCamera.cancelAutoFocus();
        } catch (RuntimeException ignored) {
        }
        safeAutoFocus(area);
    }

    @NonNull
    @Override
    public CameraPreviewInfo getCameraPreviewInfo() throws IllegalStateException {
        // Throws until open() has produced a camera.
        if (mCamera == null || mCameraPreviewInfo == null) {
            throw new IllegalStateException("Camera is not ready");
        }
        return mCameraPreviewInfo;
    }

    @NonNull
    @Override
    public CameraRawDataProxy getRawDataProxy() throws IllegalStateException {
        if (mCamera == null) {
            throw new IllegalStateException("Camera is not ready");
        }
        // Created lazily for the current camera; release() drops it, so after a reopen a proxy
        // bound to the new device is made.
        if (mCameraRawDataProxy == null) {
            mCameraRawDataProxy = new CameraRawDataProxyLegacy(mCamera);
        }
        return mCameraRawDataProxy;
    }

    @Override
    public boolean hasCamera() {
        return mCameraId >= 0;
    }

    @Override
    public boolean hasFlashlight() {
        // The flash is only checked when the camera is fully open.
        return (mState == STATE_OPENED) && mFlashlight.isAvailable(mCamera);
    }

    @Override
    public boolean isCameraReady() {
        return mIsCameraReady;
    }

    @Override
    public boolean isFlashlightEnabled() {
        return mFlashlight.isFlashlightEnabled();
    }

    @Override
    public boolean isTakingPicture() {
        return mIsTakingPicture;
    }

    /**
     * Called by CaptureSessionLegacy; a null result is reported as error -100. Either way, the
     * taking-picture flag is cleared.
     */
    @Override
    public void onCaptureFinished(@Nullable PhotoCaptureResult result) {
        if (result == null) {
            mCallbacks.onCameraError(-100);
        } else {
            if (cameraPicturesTakenCallback != null) {
                cameraPicturesTakenCallback.onPicturesTaken(result);
            }
        }
        mIsTakingPicture = false;
    }

    /**
     * The order matters: the texture is set, the preview size is chosen, the transform reads that
     * size, and only then does the preview start. This runs either directly from the handler or
     * from the surface listener.
     */
    public final void onPreviewSurfaceAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        final CameraCompatCallbacks callbacks = mCallbacks;
        try {
            mCamera.setPreviewTexture(surface);
            setupOptimalPreviewSize();
            configureTransform(width, height);
            // Reset so that onSurfaceTextureUpdated sees the next frame as the first.
            mPreviewAvailable = false;
            mCamera.startPreview();
            mIsCameraReady = true;
            callbacks.onCameraReady();
        } catch (IOException e) {
            Logger.e(TAG, "Failed to set preview surface.", e);
            mIsCameraReady = false;
            callbacks.onCameraError(-2);
        }
    }

    /**
     * takePicture throws RuntimeException when the camera cannot capture. The request is then
     * dropped and reported as -100.
     */
    public final void onReadyToTakePicture() {
        try {
            mCamera.takePicture(mCameraShutterCallback, null, null, mJpegCallback);
        } catch (RuntimeException e) {
            mIsTakingPicture = false;
            mTakePictureRequested = false;
            mCallbacks.onCameraError(-100);
        }
    }

    @Override
    public void open() {
        // Without a back camera, nothing is opened and the caller is told through
        // onBackFacingCameraNotFound.
        if (mCameraId < 0) {
            Logger.w(TAG, "Device haven't back-facing camera.");
            mIsCameraReady = false;
            mCallbacks.onBackFacingCameraNotFound();
        } else {
            // Repeated calls while opening or open do nothing.
            if (mState != STATE_OPENING && mState != STATE_OPENED) {
                Logger.i(TAG, "Open camera device");
                mState = STATE_OPENING;
                try {
                    mCamera = Camera.open(mCameraId);
                } catch (RuntimeException e) {
                    Logger.e(TAG, e.getMessage(), e);
                    mCamera = null;
                } catch (Exception e) {
                    Logger.e(TAG, "Camera is not available.", e);
                    mCamera = null;
                }

                // The result is posted rather than handled inline, so state changes and setup run
                // on the main looper in Dispatcher.
                if (mCamera != null) {
                    mDispatcher.mMainThreadHandler.sendEmptyMessage(Dispatcher.MESSAGE_CAMERA_OPENED);
                } else {
                    mDispatcher.mMainThreadHandler.sendEmptyMessage(Dispatcher.MESSAGE_CAMERA_ERROR);
                }
            }
        }
    }

    @Override
    public void pause() {
        // Turns off the torch before stopping the preview; resume() turns it back on from
        // mIsFlashlightEnabled.
        if (mCamera != null) {
            mFlashlight.turnOff(mCamera);
            mCamera.stopPreview();
        }
    }

    @Override
    public void release() {
        // Set first so that an open message still in the queue is dropped by the handler.
        mState = STATE_NONE;
        mDispatcher.mMainThreadHandler.removeCallbacks(mAutoFocusTimeoutCallback);
        // Detaching the listener stops frame callbacks from reaching a camera that is about to be
        // nulled.
        mTextureView.setSurfaceTextureListener(null);
        if (mCamera != null) {
            Logger.i(TAG, "Release camera device");
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mCameraRawDataProxy = null;
        mPreviewAvailable = false;
        mIsTakingPicture = false;
    }

    @Override
    public void removePicturesTakenCallback() {
        cameraPicturesTakenCallback = null;
    }

    @Override
    public void resume() {
        // Restores the torch only if it was on, since pause() switched it off.
        if (mCamera != null) {
            mCamera.startPreview();
            if (mIsFlashlightEnabled) {
                mFlashlight.turnOn(mCamera);
            }
        }
    }

    /**
     * Sets the focus area from the current preview info and then starts auto focus;
     * mAutoFocusCallback receives the result.
     */
    public final void safeAutoFocus(@NonNull CameraFeaturesCompat.Area area) {
        Logger.i(TAG, "Safe auto focus camera");
        try {
            mAutoFocus.setFocusArea(mCamera, area, mCameraPreviewInfo);
            mCamera.autoFocus(mAutoFocusCallback);
        } catch (RuntimeException e) {
            Logger.e(TAG, "Failed to auto focus", e);
            // The timeout is cancelled here because the shot is scheduled directly below.
            mDispatcher.mMainThreadHandler.removeCallbacks(mAutoFocusTimeoutCallback);
            Logger.i(TAG, "Schedule take picture");
            // When focusing fails with a shot requested on a running preview, the shot is taken
            // at once. Otherwise it is taken on the next preview frame instead.
            if (mTakePictureRequested && mPreviewAvailable) {
                onReadyToTakePicture();
            } else {
                mTakePictureOnPreview = true;
            }
        }
    }

    @Override
    public void setFlashlightEnabled(boolean enabled) {
        // Ignored until the camera is open; the handler reapplies mIsFlashlightEnabled when the
        // camera opens.
        if (mState != STATE_OPENED) {
            return;
        }
        mIsFlashlightEnabled = enabled;
        if (enabled) {
            mFlashlight.turnOn(mCamera);
        } else {
            mFlashlight.turnOff(mCamera);
        }
    }

    @Override
    public void setFocusCallback(@Nullable CameraFocusCallback callback) {
        mFocusCallback = callback;
    }

    @Override
    public void setMeteringArea(@NonNull CameraFeaturesCompat.Area area) {
        // Passes the current preview info, so the area is mapped with the size and orientation
        // recorded so far.
        MeteringLegacy.setMeteringArea(mCamera, area, mCameraPreviewInfo);
    }

    @Override
    public void setPicturesTakenCallback(@NonNull CameraPicturesTakenCallback picturesTakenCallback) {
        cameraPicturesTakenCallback = picturesTakenCallback;
    }

    /**
     * Calculates a preview frame size and set it to camera parameters that approaching the
     * preferred resolution
     */
    public final void setupOptimalPreviewSize() {
        // Does nothing unless the camera is open, which holds when called from the handler's setup
        // path.
        if (mState != STATE_OPENED) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

        if (previewSizes.isEmpty()) {
            Logger.w(TAG, "No suitable preview sizes available");
            return;
        }

        // Picks, from the camera's supported preview sizes, the one CameraResolutionResolver finds
        // closest to the preferred resolution.
        Size selectedSize = CameraResolutionResolver.getOptimalPreviewSize(
                new Size(mPreferredResolution.getWidth(),
                        mPreferredResolution.getHeight()),
                convertSizes(previewSizes)
        );

        Logger.i(TAG, "Set preview size to " + selectedSize.getWidth() + "x" + selectedSize.getHeight());

        // Records the new preview dimensions while keeping the orientation and photo size.
        mCameraPreviewInfo = mCameraPreviewInfo.copy(selectedSize.getWidth(),
                selectedSize.getHeight(),
                mCameraPreviewInfo.getOrientation(),
                mCameraPreviewInfo.getPhotoWidth(),
                mCameraPreviewInfo.getPhotoHeight());

        parameters.setPreviewSize(selectedSize.getWidth(), selectedSize.getHeight());
        mCamera.setParameters(parameters);
    }

    /**
     * Calculates the output picture size and set it to
     * camera parameters that approaching the preferred resolution
     */
    public final void setupOutputPictureSize() {
        // Runs from the handler right after the state becomes open, before the preview starts. It
        // uses the same resolver as the preview, applied to picture sizes.
        Camera.Parameters cameraParameters = mCamera.getParameters();

        List<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes();

        Size selectedSize = CameraResolutionResolver.getOptimalPreviewSize(
                new Size(mPreferredResolution.getWidth(),
                        mPreferredResolution.getHeight()),
                convertSizes(pictureSizes)
        );
        // Stores the chosen photo size in the preview info and leaves the preview dimensions
        // unchanged.
        mCameraPreviewInfo = mCameraPreviewInfo.copy(mCameraPreviewInfo.getWidth(),
                mCameraPreviewInfo.getHeight(), mCameraPreviewInfo.getOrientation(),
                selectedSize.getWidth(),
                selectedSize.getHeight());

        cameraParameters.setPictureSize(selectedSize.getWidth(), selectedSize.getHeight());
        cameraParameters.setPictureFormat(ImageFormat.JPEG);
        Logger.i(TAG, "Set camera output to [w=" + selectedSize.getWidth() + "; h=" + selectedSize.getHeight() + "]");
        mCamera.setParameters(cameraParameters);
    }

    @Override
    public void stopTakingPicture() {
        // The next JPEG callback then finds the incremented count at or above zero and ends the
        // burst.
        mBurstLimit = 0;
    }

    @Override
    public void takePicture(boolean playSound, int count) {
        // Arms a burst of count shots; mCamera must already be open, because enableShutterSound is
        // called on it directly.
        mIsTakingPicture = true;
        mBurstLimit = count;
        mFrameNumber.set(0);
        mCamera.enableShutterSound(playSound);
        mCaptureSession.takePicture();
    }

    /**
     * Marks the shot requested and either focuses first, shoots at once, or defers the shot until
     * a preview frame arrives.
     */
    public final void takePictureInternal() {
        Logger.i(TAG, "Take picture internal");
        mTakePictureRequested = true;
        if (mPreviewAvailable) {
            if (mAutoFocus.hasAutoFocus(mCamera)) {
                // The timeout is posted before focusing starts, so even a focus that never calls
                // back results in a shot.
                mDispatcher.mMainThreadHandler.postDelayed(mAutoFocusTimeoutCallback, 1500);
                safeAutoFocus(CameraFeaturesCompat.Area.FULL_AREA);
            } else {
                onReadyToTakePicture();
            }
        } else {
            Logger.i(TAG, "Schedule take picture");
            mTakePictureOnPreview = true;
        }
    }

    @Override
    public void takePicture() {
        // Ignored unless the camera is fully open.
        if (mState == STATE_OPENED) {
            takePictureInternal();
        }
    }

    /**
     * Handles open results on the main looper, so camera setup and state changes stay on one
     * thread.
     */
    public final class Dispatcher implements Handler.Callback {

        static final int MESSAGE_CAMERA_OPENED = 20000;
        static final int MESSAGE_CAMERA_ERROR = -10000;

        public final Handler mMainThreadHandler = new Handler(Looper.getMainLooper(), this);

        @Override
        @MainThread
        public final boolean handleMessage(Message message) {
            switch (message.what) {
                case MESSAGE_CAMERA_OPENED: {
                    // A release() between open() and this message leaves STATE_NONE, so the stale
                    // camera result is ignored.
                    if (mState == STATE_NONE) {
                        break;
                    }

                    final AutoFitTextureView view = mTextureView;
                    Logger.i(TAG, "Camera opened");
                    try {
                        mState = STATE_OPENED;
                        // Reapplies the flash state that was requested before the camera opened.
                        setFlashlightEnabled(mIsFlashlightEnabled);

                        // Enable continuous focus when the camera supports it
                        Camera camera = mCamera;
                        List<String> focusModes = camera != null
                                ? camera.getParameters().getSupportedFocusModes() : null;
                        // Continuous picture focus is set only when the mode is listed and
                        // AutoFocusLegacy also reports auto focus support.
                        if (focusModes != null
                                && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            if (mAutoFocus.hasAutoFocus(camera)) {
                                Camera.Parameters parameters = camera.getParameters();
                                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                                camera.setParameters(parameters);
                            } else {
                                Logger.i("AutoFocusLegacy", "Focus modes are not supported.");
                            }
                        }

                        setupOutputPictureSize();
                        // If the surface already exists, the preview starts now; otherwise
                        // mSurfaceListener starts it when the surface appears.
                        if (view.isAvailable()) {
                            onPreviewSurfaceAvailable(view.getSurfaceTexture(),
                                    view.getMeasuredWidth(), view.getMeasuredHeight());
                        }
                        view.setSurfaceTextureListener(mSurfaceListener);
                        mCaptureSession.alive();
                    } catch (RuntimeException e) {
                        Logger.e(TAG, "Camera initialization error", e);
                        mState = STATE_ERROR;
                        mIsCameraReady = false;
                        mCallbacks.onCameraError(-1);
                    }
                    break;
                }

                case MESSAGE_CAMERA_ERROR: {
                    // Stale errors after release() are dropped, just as stale open results are.
                    if (mState == STATE_NONE) {
                        break;
                    }

                    mState = STATE_ERROR;
                    mIsCameraReady = false;
                    mCallbacks.onCameraError(-1);
                    break;
                }

                default:
                    // Returning false leaves unknown messages to other handling.
                    return false;
            }
            return true;
        }
    }
}
