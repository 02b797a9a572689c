/*
 * Pinch zoom done with view transforms rather than the image matrix. A ScaleGestureDetector
 * multiplies a running factor, clamps it, and applies it as scaleX and scaleY around the gesture
 * focus. discardZoom resets both the stored factor and the transforms, which must stay in step.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * An image that is zoomed with two fingers, between its normal size and four times it.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom accumulates across gestures: at 3.5 a factor of 1.5 gives 5.25, clamped to
                // 4.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /**
     * Back to the normal size.
     */
    public void discardZoom() {
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Events are consumed while two fingers are down or the image is zoomed, so the ImageView
        // sees clicks only at normal size.
        return event.getPointerCount() > 1 || scale > 1f || super.onTouchEvent(event);
    }
}
