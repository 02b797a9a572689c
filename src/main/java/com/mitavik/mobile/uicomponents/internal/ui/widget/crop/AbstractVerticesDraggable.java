/*
 * Shared geometry checks for draggables that move crop polygon vertices: a minimum edge length
 * test, a test that no vertex crosses the line through its two neighbours, and clamping of a
 * vertex into the image rectangle. The translation check reads the current and candidate lists
 * index by index, so both must hold the same number of vertices in the same order.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import android.util.SizeF;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class AbstractVerticesDraggable implements Draggable {

    /**
     * Whether polygon made of the vertices is big enough
     *
     * @param vertices polygon vertices
     * @return true if no edge of the polygon is shorter than minAreaSizePx
     */
    public boolean isAreaSizeValid(@NonNull List<Vertex> vertices, float minAreaSizePx) {
        // prev starts at the last index, so the closing edge is checked first; for four vertices
        // the pairs are (3,0), (0,1), (1,2), (2,3). An empty list returns true.
        for (int i = 0, size = vertices.size(), prev = size - 1; i < size; prev = i++) {
            Vertex start = vertices.get(prev);
            Vertex end = vertices.get(i % size);
            if (GeometryUtils.getDistance(start, end) < minAreaSizePx) {
                return false;
            }
        }
        return true;
    }

    public boolean isTranslationValid(@NonNull List<Vertex> currentVertices, @NonNull List<Vertex> newVertices) {
        for (int vertexNumber = 0, vertexCount = currentVertices.size(); vertexNumber < vertexCount; vertexNumber++) {
            int previousVertexNumber = (vertexNumber + vertexCount - 1) % vertexCount;
            Vertex previousVertex = currentVertices.get(previousVertexNumber);
            Vertex nextVertex = currentVertices.get((vertexNumber + 1) % vertexCount);
            Vertex vertex = currentVertices.get(vertexNumber);

            float currentValue = GeometryUtils.getValueOnLine(previousVertex, nextVertex, vertex);

            previousVertex = newVertices.get(previousVertexNumber);
            nextVertex = newVertices.get((vertexNumber + 1) % vertexCount);
            vertex = newVertices.get(vertexNumber);

            float newValue = GeometryUtils.getValueOnLine(previousVertex, nextVertex, vertex);

            // A product at or below zero means the value for this vertex changed sign or reached
            // zero, so the whole move is rejected.
            if (newValue * currentValue <= 0) {
                return false;
            }
        }
        return true;
    }

    public void trimVertexInBounds(@NonNull Vertex vertex, @NonNull SizeF imageSize) {
        // Clamps to the closed ranges 0..width and 0..height; with width 1000, x = -5 becomes 0
        // and x = 1200 becomes 1000.
        vertex.moveTo(
                Math.max(Math.min(vertex.x(), imageSize.getWidth()), 0),
                Math.max(Math.min(vertex.y(), imageSize.getHeight()), 0)
        );
    }
}
