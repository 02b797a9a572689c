/*
 * Shows an image with the MATRIX scale type and draws an optional CropEdges overlay above it,
 * mapping image coordinates to view coordinates through the image matrix plus padding. The overlay
 * is drawn only when both a drawable and a CropEdges are set. setCropEdges only stores the
 * reference and does not request a redraw.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class CropEdgesView extends ImageView {

    @Nullable
    public CropEdges cropEdges;
    public final Paint paint;
    /**
     * One matrix is reused for every frame and rebuilt in onDraw, so getTransformMatrix reflects
     * the most recent draw.
     */
    public final Matrix transformMatrix = new Matrix();

    public CropEdgesView(@NonNull Context context) {
        this(context, null);
    }

    public CropEdgesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropEdgesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CropEdgesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // With a software layer, canvas.isHardwareAccelerated() is false, so CropEdges.draw takes
        // its drawPath branch.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setAdjustViewBounds(false);
        // With the MATRIX scale type, getImageMatrix is the mapping used to place the image, so
        // the overlay built from it lines up with the picture.
        setScaleType(ScaleType.MATRIX);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Nullable
    public CropEdges getCropEdges() {
        return cropEdges;
    }

    @NonNull
    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }

        if (cropEdges == null) {
            return;
        }

        // Saving and restoring leaves the canvas state as it was for any drawing that follows.
        int saveCount = canvas.save();

        Matrix transformMatrix = this.transformMatrix;
        // Image coordinates go through the image matrix, then the padding shift; the canvas
        // already carries the view matrix. With an identity image matrix and padding 16 left and
        // 8 top, image (0,0) lands at (16,8).
        transformMatrix.reset();
        transformMatrix.preConcat(getImageMatrix());
        transformMatrix.postTranslate(getPaddingLeft(), getPaddingTop());

        cropEdges.draw(canvas, transformMatrix, paint);

        canvas.restoreToCount(saveCount);
    }

    public void setCropEdges(@Nullable CropEdges cropEdges) {
        this.cropEdges = cropEdges;
    }
}
