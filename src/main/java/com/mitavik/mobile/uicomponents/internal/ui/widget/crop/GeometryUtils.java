/*
 * Static helpers for point distance, point-to-segment distance and the side of a line a point lies
 * on, in whatever units the inputs use.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import androidx.annotation.NonNull;

/**
 * Plane geometry of the crop edges.
 */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    public static double getDistance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    public static double getDistance(@NonNull Vertex start, @NonNull Vertex end) {
        return getDistance(start.point.x, start.point.y, end.point.x, end.point.y);
    }

    /**
     * Distance from (x, y) to the segment from (x1, y1) to (x2, y2).
     */
    public static double getDistanceFromLine(float x1, float y1, float x2, float y2, float x, float y) {
        final float dx = x2 - x1;
        final float dy = y2 - y1;
        final float lengthSquared = dx * dx + dy * dy;
        // A zero-length segment is a point, which also avoids dividing by zero.
        if (lengthSquared == 0) {
            return getDistance(x1, y1, x, y);
        }
        float t = ((x - x1) * dx + (y - y1) * dy) / lengthSquared;
        // Clamping t picks the nearest end: for (0,0)-(10,0) and point (15,3), t is 1.5, clamped
        // to 1, and the distance from (10,0) is about 5.83.
        t = Math.max(0, Math.min(1, t));
        return getDistance(x1 + t * dx, y1 + t * dy, x, y);
    }

    /**
     * Cross product of start->end and start->point: zero on the line, opposite signs on its two
     * sides.
     */
    public static float getValueOnLine(@NonNull Vertex start, @NonNull Vertex end, @NonNull Vertex point) {
        return (end.point.x - start.point.x) * (point.point.y - start.point.y)
                - (end.point.y - start.point.y) * (point.point.x - start.point.x);
    }
}
