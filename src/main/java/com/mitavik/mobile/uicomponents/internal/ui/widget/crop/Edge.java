/*
 * One side of the crop quadrilateral. It keeps references to its two Vertex objects and reads
 * their points at every call, so the edge follows its vertices as they move. Hit testing and
 * orientation use the points' own coordinates, while draw maps them through the given matrix. It
 * paints an optional outer stroke, the line, then an optional handle at the middle, in that order
 * so later layers sit on top. The pressed flag only changes the line color.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A crop side between two vertices, drawn as a line with a rounded handle in its middle.
 */
public class Edge {
    /**
     * Mutable style holder; widths and radii are applied on the canvas after mapping, so they do
     * not scale with the image, and the handle width lies along the edge with its height across
     * it.
     */
    public static class Appearance {
        @Nullable public ColorStateList edgeColorStateList;
        public int edgeBorderWidth;
        public int edgeTouchSlop;
        @ColorInt public int edgeRoundRectFillColor;
        public int edgeRoundRectWidth;
        public int edgeRoundRectHeight;
        public int edgeRoundRectRoundRadius;
        @ColorInt public int edgeRoundRectStrokeColor;
        public int edgeRoundRectStrokeWidth;
        @ColorInt public int edgesOutStrokeColor;
        public int edgesOutStrokeWidth;
    }

    @NonNull private final Vertex startVertex;
    @NonNull private final Vertex endVertex;
    @NonNull public final Appearance appearance;
    /**
     * Start and end x, y, overwritten and mapped in place on every draw.
     */
    private final float[] mPts = new float[4];
    private final RectF mHandleRect = new RectF();
    private boolean pressed;

    public Edge(@NonNull Vertex startVertex, @NonNull Vertex endVertex, @NonNull Appearance appearance) {
        this.startVertex = startVertex;
        this.endVertex = endVertex;
        this.appearance = appearance;
    }

    @NonNull
    public Vertex startVertex() {
        return startVertex;
    }

    @NonNull
    public Vertex endVertex() {
        return endVertex;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /**
     * An edge running more across than down is horizontal.
     */
    public boolean isHorizontal() {
        // Ties count as horizontal: an edge from (0,0) to (10,10) is horizontal.
        return Math.abs(endVertex.point.x - startVertex.point.x) >= Math.abs(endVertex.point.y - startVertex.point.y);
    }

    /**
     * A touch hits when it is within slop of the segment.
     */
    public boolean contains(float x, float y, int slop) {
        // Uses distance to the segment, so beyond an end a touch hits only within slop of that end
        // vertex.
        return GeometryUtils.getDistanceFromLine(startVertex.point.x, startVertex.point.y,
                endVertex.point.x, endVertex.point.y, x, y) <= slop;
    }

    public void draw(@NonNull Canvas canvas, @NonNull Matrix matrix, @NonNull Paint paint) {
        mPts[0] = startVertex.point.x;
        mPts[1] = startVertex.point.y;
        mPts[2] = endVertex.point.x;
        mPts[3] = endVertex.point.y;
        matrix.mapPoints(mPts);

        final Appearance appearance = this.appearance;
        if (appearance.edgesOutStrokeWidth != 0) {
            paint.setStyle(Paint.Style.STROKE);
            // The outline is wider by the out stroke on both sides, so it shows as a border:
            // border 4 and out stroke 2 give an 8 px line under the 4 px one.
            paint.setStrokeWidth(appearance.edgeBorderWidth + 2f * appearance.edgesOutStrokeWidth);
            paint.setColor(appearance.edgesOutStrokeColor);
            canvas.drawLine(mPts[0], mPts[1], mPts[2], mPts[3], paint);
        }

        final ColorStateList colors = appearance.edgeColorStateList;
        // With no color list the line is opaque white; pressed takes the list's entry for
        // Vertex.PRESSED_STATE_SET, or its default color if that state has none.
        @ColorInt int color = colors != null ? colors.getDefaultColor() : 0xFFFFFFFF;
        if (pressed && colors != null) {
            color = colors.getColorForState(Vertex.PRESSED_STATE_SET, color);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(appearance.edgeBorderWidth);
        paint.setColor(color);
        canvas.drawLine(mPts[0], mPts[1], mPts[2], mPts[3], paint);

        // The handle is drawn only when both sizes are nonzero, centered on the midpoint of the
        // mapped segment.
        if (appearance.edgeRoundRectWidth != 0 && appearance.edgeRoundRectHeight != 0) {
            final float cx = (mPts[0] + mPts[2]) / 2f;
            final float cy = (mPts[1] + mPts[3]) / 2f;
            // Dimensions swap by orientation: a 40x12 handle is 40 wide on a horizontal edge and
            // 40 tall on a vertical one.
            final float halfWidth = (isHorizontal() ? appearance.edgeRoundRectWidth : appearance.edgeRoundRectHeight) / 2f;
            final float halfHeight = (isHorizontal() ? appearance.edgeRoundRectHeight : appearance.edgeRoundRectWidth) / 2f;
            mHandleRect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
            final float radius = appearance.edgeRoundRectRoundRadius;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(appearance.edgeRoundRectFillColor);
            canvas.drawRoundRect(mHandleRect, radius, radius, paint);
            // The stroke pass outlines the same rounded rect over its fill.
            if (appearance.edgeRoundRectStrokeWidth != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(appearance.edgeRoundRectStrokeWidth);
                paint.setColor(appearance.edgeRoundRectStrokeColor);
                canvas.drawRoundRect(mHandleRect, radius, radius, paint);
            }
        }
    }
}
