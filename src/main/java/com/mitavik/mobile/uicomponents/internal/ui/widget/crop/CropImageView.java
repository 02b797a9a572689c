/*
 * Lets the user adjust a four-point crop over an image shown in CropEdgesView. setEdges installs a
 * CropEdges in image coordinates and refits the image with a centered scale matrix, and
 * onSizeChanged refits it as well. Touches are mapped back through the inverse of that matrix, so
 * hit tests and drags work in image pixels, while slop and radii from the appearance are converted
 * from view pixels. ACTION_DOWN picks a vertex, an edge or the whole area as the Draggable, moves
 * feed it deltas, and the end of the touch reports the final points to the listener.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.util.SizeF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.uicomponents.R;

import java.util.List;

/**
 * Shows an image with crop edges over it; the edges are dragged by a vertex, by a side or as a
 * whole. The image is fitted into the view.
 */
public class CropImageView extends CropEdgesView {
    public interface OnCropEdgesChangeListener {
        void onCropEdgesChanged(@NonNull List<Point> points);
    }

    @NonNull private final CropEdges.Appearance appearance;
    /**
     * Scratch buffers reused on every touch so event handling does not allocate.
     */
    private final float[] touchPoint = new float[2];
    private final Matrix inverseMatrix = new Matrix();
    @Nullable private OnCropEdgesChangeListener onCropEdgesChangeListener;
    @Nullable private Draggable draggable;
    /**
     * When false, every event goes to the superclass unchanged.
     */
    private boolean dragEnabled = true;
    /**
     * Previous touch position in image coordinates; each move sends the difference from it, not
     * from the down point.
     */
    private float lastX;
    private float lastY;

    public CropImageView(@NonNull Context context) {
        this(context, null);
    }

    public CropImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CropImageView, defStyleAttr, 0);
        try {
            appearance = Crop_image_view_attrsKt.getCropEdgesAppearanceFromAttrs(typedArray);
        } finally {
            typedArray.recycle();
        }
    }

    @Nullable
    public OnCropEdgesChangeListener getOnCropEdgesChangeListener() {
        return onCropEdgesChangeListener;
    }

    public void setOnCropEdgesChangeListener(@Nullable OnCropEdgesChangeListener listener) {
        onCropEdgesChangeListener = listener;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * Shows the edges through the given points of an image of the given size.
     */
    public void setEdges(@NonNull Size imageSize, @NonNull Point[] points) {
        setCropEdges(new CropEdges(points, new SizeF(imageSize.getWidth(), imageSize.getHeight()), appearance));
        // Refit because the image size may have changed.
        updateImageMatrix();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageMatrix();
    }

    private void updateImageMatrix() {
        // Without a drawable or with no content area there is nothing to fit, so the matrix is
        // left as it is.
        if (getDrawable() == null) return;
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) return;
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio: a 2000x1000 image in a 500x500 content area scales by
        // 0.25 to 500x250 and sits 125 px down.
        matrix.setRectToRect(
                new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                new RectF(0, 0, width, height),
                Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final CropEdges cropEdges = getCropEdges();
        if (!dragEnabled || cropEdges == null) {
            return super.onTouchEvent(event);
        }
        getImageMatrix().invert(inverseMatrix);
        // Padding is removed first because the image matrix maps into the content area inside the
        // padding.
        touchPoint[0] = event.getX() - getPaddingLeft();
        touchPoint[1] = event.getY() - getPaddingTop();
        inverseMatrix.mapPoints(touchPoint);
        final float x = touchPoint[0];
        final float y = touchPoint[1];
        // Slop and vertex radius are view pixels; mapRadius through the inverse turns them into
        // image pixels, so at a 0.25 scale a 12 px slop becomes 48.
        final int touchSlop = Math.round(inverseMatrix.mapRadius(appearance.edgeAppearance.edgeTouchSlop));
        // Twice the vertex radius, given to the vertex and edge drags as their minimal distance.
        final float minimalDistance = inverseMatrix.mapRadius(appearance.vertexAppearance.vertexRadius * 2f);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A vertex wins over an edge, and when neither is within slop the whole area
                // drags, so every down yields a Draggable.
                ClosestVertex closestVertex = cropEdges.findClosestVertex(x, y, touchSlop);
                if (closestVertex != null) {
                    draggable = new VertexDraggable(cropEdges, closestVertex.vertex, touchSlop, minimalDistance);
                } else {
                    ClosestEdge closestEdge = cropEdges.findClosestEdge(x, y, touchSlop);
                    draggable = closestEdge != null
                            ? new PerspectiveEdgeDraggable(cropEdges, closestEdge.edge, touchSlop, minimalDistance)
                            : new AreaDraggable(cropEdges, touchSlop);
                }
                draggable.down();
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Deltas are measured since the last event; the view redraws only when scroll
                // reports a change.
                if (draggable != null && draggable.scroll(lastX, lastY, x - lastX, y - lastY)) {
                    invalidate();
                }
                // The last position advances even when nothing moved.
                lastX = x;
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (draggable != null) {
                    // CANCEL ends a drag like UP, so the listener still gets the points where the
                    // drag stopped; it is not called during moves.
                    draggable.up();
                    draggable = null;
                    invalidate();
                    if (onCropEdgesChangeListener != null) {
                        onCropEdgesChangeListener.onCropEdgesChanged(cropEdges.getPoints());
                    }
                }
                return true;
            }
            default:
                // Other actions, such as a second pointer going down, go to the ImageView.
                return super.onTouchEvent(event);
        }
    }
}
