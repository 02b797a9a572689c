/*
 * Models one draggable corner of the crop: a mutable point plus a shared appearance holding
 * radius, border and colours. Draggables move it with moveTo and translate and toggle its pressed
 * state. draw maps the point through a matrix into canvas space and paints a filled circle, adding
 * a border when one is configured.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class Vertex {
    /**
     * State set used to look up the pressed colour in the appearance's ColorStateList.
     */
    public static final int[] PRESSED_STATE_SET = new int[] {android.R.attr.state_pressed};

    @NonNull public final Appearance appearance;
    @NonNull public final PointF point;

    /**
     * Scratch buffer for Matrix.mapPoints, reused on each draw.
     */
    public final float[] mPts = new float[2];

    public boolean pressed;

    public Vertex(@NonNull PointF point, @NonNull Appearance appearance) {
        this.point = point;
        this.appearance = appearance;
    }

    /**
     * Hit test: true when the touch lies within vertexRadius + slop of the point. Example: radius
     * 12, slop 8 and a touch 19 away give 7, which is within.
     */
    public boolean contains(float dx, float dy, int slop) {
        final double distance = GeometryUtils.getDistance(point.x, point.y, dx, dy) - appearance.vertexRadius;
        return distance <= slop;
    }

    public void draw(@NonNull Canvas canvas, @NonNull Matrix matrix, @NonNull Paint paint) {
        mPts[0] = point.x;
        mPts[1] = point.y;
        // Converts the stored point to canvas coordinates; the point itself is not changed.
        matrix.mapPoints(mPts);
        final float cx = mPts[0];
        final float cy = mPts[1];

        Appearance appearance = this.appearance;
        ColorStateList vertexColorStateList = appearance.vertexColorStateList;
        @ColorInt int color = vertexColorStateList.getDefaultColor();
        // Falls back to the default colour when the list has no pressed entry.
        if (pressed) {
            color = vertexColorStateList.getColorForState(PRESSED_STATE_SET, color);
        }

        // Leaves the passed Paint with its style, colour and stroke width changed.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, appearance.vertexRadius, paint);

        if (appearance.vertexBorderWidth != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(appearance.vertexBorderWidth);
            paint.setColor(appearance.vertexBorderColor);
            canvas.drawCircle(cx, cy, appearance.vertexRadius, paint);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Vertex vertex = (Vertex) o;

        // Equal by position and vertex radius only; border and colours are ignored. Because the
        // point is mutable, equality and the hash change whenever the vertex moves.
        return point.equals(vertex.point) && appearance.vertexRadius == vertex.appearance.vertexRadius;
    }

    @Override
    public int hashCode() {
        return point.hashCode()*31 + appearance.vertexRadius;
    }

    public void moveTo(float dx, float dy) {
        final PointF point = this.point;
        point.x = dx;
        point.y = dy;
    }

    public int radius() {
        return appearance.vertexRadius;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    @NonNull
    public String toString() {
        return "Vertex{" +
                "x=" + point.x +
                ", y=" + point.y +
                '}';
    }

    public void translate(float dx, float dy) {
        final PointF point = this.point;
        point.x += dx;
        point.y += dy;
    }

    public float x() {
        return point.x;
    }

    public float y() {
        return point.y;
    }

    /**
     * Copies the point into a new PointF but shares the same appearance object.
     */
    public Vertex(@NonNull Vertex other) {
        this(new PointF(other.point.x, other.point.y), other.appearance);
    }

    public static final class Appearance {
        public int vertexBorderColor;
        public int vertexBorderWidth;
        public int vertexRadius;

        public ColorStateList vertexColorStateList;
    }
}
