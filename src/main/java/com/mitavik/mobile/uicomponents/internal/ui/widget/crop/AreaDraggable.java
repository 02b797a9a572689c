/*
 * Drags the whole crop polygon when a scroll starts inside it, shortening the step on each axis so
 * that no vertex leaves the image; down and up do nothing.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import android.util.SizeF;

import androidx.annotation.NonNull;

import java.util.List;

public class AreaDraggable implements Draggable {

    public final CropEdges cropEdges;
    public final int touchSlop;

    public AreaDraggable(@NonNull CropEdges cropEdges, int touchSlop) {
        this.cropEdges = cropEdges;
        this.touchSlop = touchSlop;
    }

    @Override
    public void down() {

    }

    @Override
    public void up() {

    }

    @Override
    public boolean scroll(float downX, float downY, float dx, float dy) {
        float translationX = 0;
        float translationY = 0;
        // If the down point lies outside the slop-widened image bounds or outside the polygon,
        // both steps stay zero and the method returns false.
        if (cropEdges.contains(downX, downY, touchSlop) && cropEdges.inside(downX, downY)) {

            List<Vertex> vertices = cropEdges.getVertices();
            SizeF imageSize = cropEdges.getSize();

            translationX = dx;
            translationY = dy;

            for (Vertex vertex : vertices) {

                // Each axis keeps the smallest-magnitude step that any vertex allows, so the
                // polygon moves as one rigid shape.
                translationX = getMinDiff(vertex.x(), dx, translationX, imageSize.getWidth());
                translationY = getMinDiff(vertex.y(), dy, translationY, imageSize.getHeight());
            }
        }
        if (Math.abs(translationX) > 0 || Math.abs(translationY) > 0) {
            cropEdges.translate(translationX, translationY);
            return true;
        }
        return false;
    }


    /**
     * end is the requested step, not a coordinate: with start 10, end -30 and max 100 the step is
     * cut to -10. It replaces currentMinDiff only when its magnitude is smaller.
     */
    public static float getMinDiff(float start, float end, float currentMinDiff, float max) {
        float diff = end;
        if (start + diff < 0) diff = -start;
        else if (start + diff > max) diff = max - start;
        if (Math.abs(currentMinDiff) > Math.abs(diff)) {
            currentMinDiff = diff;
        }

        return currentMinDiff;
    }
}
