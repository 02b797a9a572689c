/*
 * Runs a photo capture as a chain of Messages between the main thread and a private background
 * HandlerThread. Both handlers use this object as their callback, and CaptureSession routes each
 * message code to one of the onHandle methods. takePicture posts to the main thread, which asks
 * the owner's Callback to take the picture. onPictureTaken sends the bytes to the background
 * thread for bitmap decoding, and the outcome comes back to the main thread, ending in
 * Callback.onCaptureFinished. Callbacks to the owner happen only while mAlive is true, so alive
 * must be called before captures are delivered, and destroy stops further delivery.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.legacy;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.mitavik.mobile.uicomponents.internal.ui.camera.CaptureInfo;
import com.mitavik.mobile.uicomponents.internal.ui.camera.CaptureSession;
import com.mitavik.mobile.uicomponents.internal.ui.camera.PhotoCaptureResult;
import com.mitavik.mobile.uicomponents.internal.ui.camera.StoreInfo;
import com.mitavik.mobile.uicomponents.internal.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class CaptureSessionLegacy extends CaptureSession {
    
    private static final String TAG = "CaptureSessionLegacy";
    
    /**
     * Stays false until alive() is called. Each main-thread step checks it before reaching the
     * owner, so results that arrive after destroy are dropped.
     */
    public final AtomicBoolean mAlive;
    
    public final Handler mBackgroundHandler;
    
    public final HandlerThread mBackgroundThread;
    
    public final Handler mMainThreadHandler;
    
    @NonNull
    public final Callback mCallback;
    
    /**
     * Frame number of the last accepted picture, or -1 before any. A repeated delivery of the same
     * frame is recognised by matching this value.
     */
    public int mFrameNumber = -1;
    
    public int mOrientation;
    
    public CaptureSessionLegacy(@NonNull Callback callback) {
        mCallback = callback;
        mBackgroundThread = new HandlerThread(TAG);
        mBackgroundThread.start();
        
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper(), this);
        mMainThreadHandler = new Handler(Looper.getMainLooper(), this);
        
        this.mAlive = new AtomicBoolean(false);
    }
    
    public void alive() {
        mAlive.set(true);
    }
    
    public void destroy() {
        mAlive.set(false);
        // Queued decode messages are removed first, so quitSafely lets only the message already
        // being handled finish.
        mBackgroundHandler.removeCallbacksAndMessages(null);
        mBackgroundThread.quitSafely();
    }
    
    @Override
    @MainThread
    public void onHandleCaptureError() {
        Logger.e(TAG, "Capture error");
        if (mAlive.get()) {
            mCallback.onCaptureFinished(null);
        }
    }
    
    @Override
    @MainThread
    public void onHandleCaptureResult(@NonNull PhotoCaptureResult captureResult) {
        if (mAlive.get()) {
            mCallback.onCaptureFinished(captureResult);
        }
    }
    
    @Override
    @MainThread
    public void onHandlePictureStored(@NonNull StoreInfo storeInfo) {
        if (!mAlive.get()) {
            Logger.w(TAG, "Picture stored, but camera session is destroyed.");
            return;
        }
        // Uses the orientation current now on the main thread, not the one captured in
        // CaptureInfo.
        PhotoCaptureResult captureResult = new PhotoCaptureResult(
            storeInfo.bitmap,
            mOrientation,
            storeInfo.width,
            storeInfo.height
        );
        // Message codes are dispatched by CaptureSession
        Message.obtain(mMainThreadHandler, -1143079216, captureResult).sendToTarget();
    }
    
    @Override
    @WorkerThread
    public void onHandleStorePicture(@NonNull CaptureInfo captureInfo) {
        // Runs on the background thread. A null bitmap means the bytes could not be decoded, and
        // it is sent to the main thread under a different message code than a successful decode.
        @Nullable Bitmap bitmap = ByteArrayToRotatedBitmapKt.getBitmapFromByteArray(captureInfo.data);
        if (bitmap == null) {
            Message.obtain(mMainThreadHandler, -1160712179).sendToTarget();
        } else {
            StoreInfo storeInfo = new StoreInfo(
                bitmap.getWidth(),
                bitmap.getHeight(),
                bitmap
            );
            Message.obtain(mMainThreadHandler, -1412567296, storeInfo).sendToTarget();
        }
    }
    
    @Override
    @MainThread
    public void onHandleTakePicture() {
        if (mAlive.get()) {
            mCallback.takePicture();
        }
    }
    
    @MainThread
    public void onPictureTaken(byte[] data, int frameNumber) {
        // Both picture callbacks can deliver the same frame. A matching number means that frame
        // was already sent for decoding.
        if (frameNumber == mFrameNumber) {
            Logger.i(TAG, "Same frame processed in both callbacks");
            return;
        }
        
        if (!mAlive.get()) {
            Logger.i(TAG, "Picture taken, but capture session is destroyed");
            return;
        }
        mFrameNumber = frameNumber;
        Logger.i(TAG, "Picture taken");
        
        CaptureInfo captureInfo = new CaptureInfo(mOrientation, data);
        Message.obtain(mBackgroundHandler, -791613427, captureInfo).sendToTarget();
    }
    
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }
    
    @MainThread
    public void takePicture() {
        // The reset happens even when the session is not alive, so an old frame number cannot
        // block the next capture.
        mFrameNumber = -1;
        if (mAlive.get()) {
            Logger.i(TAG, "Take picture");
            // Posted rather than called directly, so the owner's takePicture runs from the
            // main-thread handler inside onHandleTakePicture.
            Message.obtain(mMainThreadHandler, -1426006272).sendToTarget();
        }
    }
    
    /**
     * Implemented by the owner. takePicture performs the actual capture, and onCaptureFinished
     * receives the result, or null after a capture error.
     */
    public interface Callback {
        void onCaptureFinished(@Nullable PhotoCaptureResult captureResult);
        void takePicture();
    }
}
