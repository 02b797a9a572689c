/*
 * Drags a single crop vertex. down marks it pressed and shows the optional preview. Each scroll
 * clamps the move to the crop size, tries it on a copied vertex list and applies it only if the
 * inherited translation and area checks pass. up normalizes the crop edges, releases the vertex
 * and hides the preview. After a rejected or empty move, lookingForBounds makes the vertex wait
 * until the finger comes back near it.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import android.util.SizeF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Draggable manages vertex position.
 */
public class VertexDraggable extends AbstractVerticesDraggable {
    @NonNull public final CropEdges cropEdges;
    @NonNull public final Vertex vertex;
    /**
     * Scratch vertex holding the candidate position; it shares its appearance with the dragged
     * vertex.
     */
    @NonNull public final Vertex translatedVertex;
    @NonNull public final ArrayList<Vertex> translatedVertices;

    public final int touchSlop;
    public final float minimalDistanceBetweenVertices;

    /**
     * Optional; when set it is shown on down, refreshed after each applied move and hidden on up.
     */
    @Nullable public VertexDraggablePreview preview;

    public boolean lookingForBounds = false;

    public VertexDraggable(@NonNull CropEdges cropEdges,
            @NonNull Vertex vertex,
            int touchSlop,
            float minimalDistanceBetweenVertices) {
        this.cropEdges = cropEdges;
        this.vertex = vertex;
        this.translatedVertex = new Vertex(vertex);
        this.translatedVertices = new ArrayList<>();
        this.touchSlop = touchSlop;
        this.minimalDistanceBetweenVertices = minimalDistanceBetweenVertices;
    }

    @Override
    public void down() {
        Vertex vertex = this.vertex;
        vertex.setPressed(true);
        VertexDraggablePreview preview = this.preview;
        if (preview != null) {
            preview.show(cropEdges, vertex);
        }
    }

    @Override
    public boolean scroll(float x, float y, float distanceX, float distanceY) {
        CropEdges cropEdges = this.cropEdges;
        SizeF size = cropEdges.getSize();
        boolean lookingForBounds = this.lookingForBounds;
        Vertex vertex = this.vertex;
        final float dx;
        final float dy;
        // While a move is pending acceptance, touches farther than radius plus touchSlop from the
        // vertex contribute nothing.
        if (lookingForBounds && !vertex.contains(x, y, touchSlop)) {
            dx = 0;
            dy = 0;
        } else {
            dx = getMinDiff(vertex.x(), distanceX, size.getWidth());
            dy = getMinDiff(vertex.y(), distanceY, size.getHeight());
        }
        this.lookingForBounds = true;
        if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
            float translatedX = vertex.x() + dx;
            float translatedY = vertex.y() + dy;
            Vertex translatedVertex = this.translatedVertex;
            translatedVertex.moveTo(translatedX, translatedY);
            ArrayList<Vertex> translatedVertices = this.translatedVertices;
            translatedVertices.clear();
            List<Vertex> vertices = cropEdges.getVertices();
            for (Vertex other : vertices) {
                // Matched by equals (position and radius), so only the candidate list changes,
                // never the real one.
                if (vertex.equals(other)) {
                    other = translatedVertex;
                }
                translatedVertices.add(other);
            }
            if (isTranslationValid(vertices, translatedVertices)
                    && isAreaSizeValid(translatedVertices, minimalDistanceBetweenVertices)) {
                this.lookingForBounds = false;
                vertex.translate(dx, dy);
                VertexDraggablePreview preview = this.preview;
                if (preview != null) {
                    preview.show(cropEdges, vertex);
                }
            }
            // Returns true for any non-zero delta, even when the checks rejected the move.
            return true;
        } else {
            return false;
        }
    }

    public void setPreview(@Nullable VertexDraggablePreview preview) {
        this.preview = preview;
    }

    @Override
    public void up() {
        cropEdges.normalize();
        vertex.setPressed(false);
        VertexDraggablePreview preview = this.preview;
        if (preview != null) {
            preview.hide();
        }
    }

    /**
     * Limits diff so that currentCoordinate + result stays within [0, size], never larger in
     * magnitude than diff. Example: current 10, diff -15 and size 100 give -10, landing on 0;
     * current 105 and diff -2 give -2, because the clamp of -5 would move further than the drag.
     */
    public static float getMinDiff(float currentCoordinate, float diff, float size) {
        float translatedCoordinate = currentCoordinate + diff;
        if (translatedCoordinate < 0) {
            translatedCoordinate = -currentCoordinate;
        } else if (translatedCoordinate > size) {
            translatedCoordinate = size - currentCoordinate;
        } else {
            translatedCoordinate = diff;
        }
        return Math.abs(diff) > Math.abs(translatedCoordinate) ? translatedCoordinate : diff;
    }
}
