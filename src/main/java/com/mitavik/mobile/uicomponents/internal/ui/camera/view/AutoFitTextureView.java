/*
 * Wraps one TextureView in a ViewGroup that sizes it to a set aspect ratio and centers it, letting
 * it overflow this view's bounds instead of leaving empty bands. onMeasure computes the texture
 * size from the measure spec and mAspectRatio. onLayout centers the texture and reports its size
 * and position to an optional PositionListener, and setAspectRatio requests a new layout when the
 * ratio changes. Surface events from the inner TextureView go to an optional outer listener, with
 * this view's measured size on availability; size changes are reported from onSizeChanged rather
 * than from the texture.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.uicomponents.internal.utils.Logger;

public class AutoFitTextureView extends ViewGroup {
    
    /**
     * Width divided by height, 4:3 until setAspectRatio is called.
     */
    public float mAspectRatio = 4.0F / 3.0F;
    
    @Nullable
    public PositionListener listener;
    
    public TextureView.SurfaceTextureListener mTextureListener;
    public final TextureView mTextureView;
    
    public AutoFitTextureView(@NonNull Context context) {
        this(context, null);
    }
    
    public AutoFitTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public AutoFitTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Reports this view's measured size rather than the texture's, which onMeasure may
                // have made larger.
                TextureView.SurfaceTextureListener listener = AutoFitTextureView.this.mTextureListener;
                if (listener != null) {
                    int measuredWidth = AutoFitTextureView.this.getMeasuredWidth();
                    int measuredHeight = AutoFitTextureView.this.getMeasuredHeight();
                    listener.onSurfaceTextureAvailable(surface, measuredWidth, measuredHeight);
                }
            }
            
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                TextureView.SurfaceTextureListener listener = AutoFitTextureView.this.mTextureListener;
                // Without an outer listener this returns false, so the TextureView does not
                // release the SurfaceTexture itself.
                return listener != null && listener.onSurfaceTextureDestroyed(surface);
            }
            
            // Left empty because onSizeChanged reports size changes using this view's new size.
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }
            
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                TextureView.SurfaceTextureListener listener = AutoFitTextureView.this.mTextureListener;
                if (listener != null) {
                    listener.onSurfaceTextureUpdated(surface);
                }
            }
        };
        mTextureView = new TextureView(context, attrs);
        mTextureView.setSurfaceTextureListener(surfaceTextureListener);
        addView(mTextureView);
    }
    
    public SurfaceTexture getSurfaceTexture() {
        return mTextureView.getSurfaceTexture();
    }
    
    public boolean isAvailable() {
        return mTextureView.isAvailable();
    }
    
    @Override
    @SuppressLint("DrawAllocation")
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View view = mTextureView;
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        // Centers the texture, and the offsets become negative when it is larger than this view,
        // so it overflows equally on both sides. For example, a 1080-wide view with a 1440-wide
        // texture gives x = (1080 - 1440) / 2 = -180.
        int x = (right - left - viewWidth) / 2;
        int y = (bottom - top - viewHeight) / 2;
        
        PositionListener listener = this.listener;
        if (listener != null) {
            // Adding this view's own position gives the listener the texture's top-left corner in
            // the parent's coordinates.
            int x1 = (int) getX();
            int y1 = (int) getY();
            listener.onPositionChanged(
                new AutoFitTexturePosition(
                    new Size(viewWidth, viewHeight),
                    new Point(x1 + x, y1 + y)
                )
            );
        }
        
        view.layout(x, y, x + viewWidth, y + viewHeight);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        
        float ratio = mAspectRatio;
        // Grow one side so the texture keeps the aspect ratio and fills the view
        if ((float) width < ((float) height) * ratio) {
            // Adding 0.5 before the cast rounds to the nearest pixel. At 4:3, a 1080x1920 spec
            // gives 1080 < 2560, so width becomes 2560 with height 1920. A 1920x1080 spec keeps
            // width 1920 and gets height (int)(1440 + 0.5) = 1440.
            width = (int) ((float) height * ratio + 0.5F);
        } else {
            height = (int) ((float) width / ratio + 0.5F);
        }
        
        // getMeasuredWidth here returns the size just set by super.onMeasure, which is the view's
        // own size, not the texture's.
        Logger.i("AutoFitTextureView", "Measure view. Width=" + getMeasuredWidth() + "; height=" + getMeasuredHeight());
        Logger.i("AutoFitTextureView", "Measure texture. Width=" + width + "; height=" + height);
        
        // The texture is measured exactly at the grown size, which can exceed the spec, while this
        // view keeps the size from super.onMeasure.
        measureChild(
            mTextureView,
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Before the surface exists, size changes are not forwarded.
        SurfaceTexture surface = mTextureView.getSurfaceTexture();
        TextureView.SurfaceTextureListener listener = mTextureListener;
        if (listener != null && surface != null) {
            listener.onSurfaceTextureSizeChanged(surface, w, h);
        }
        
    }
    
    public void setAspectRatio(int width, int height) {
        if (width >= 0 && height >= 0) {
            float ratio = (float) width / (float) height;
            // A new layout is requested only when the ratio actually changes, so repeated calls
            // with the same size do nothing.
            if (mAspectRatio != ratio) {
                mAspectRatio = ratio;
                requestLayout();
            }
            
        } else {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
    }
    
    public void setOpaque(boolean opaque) {
        mTextureView.setOpaque(opaque);
    }
    
    public void setPositionListener(@Nullable PositionListener listener) {
        this.listener = listener;
    }
    
    public void setSurfaceTextureListener(@Nullable TextureView.SurfaceTextureListener listener) {
        mTextureListener = listener;
    }
    
    public void setTransform(Matrix transform) {
        mTextureView.setTransform(transform);
    }
    
    /**
     * Called on every onLayout pass, not only when the position changes.
     */
    public interface PositionListener {
        void onPositionChanged(@NonNull AutoFitTexturePosition position);
    }
}
