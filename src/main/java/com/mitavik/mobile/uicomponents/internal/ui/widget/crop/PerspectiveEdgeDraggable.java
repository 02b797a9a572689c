/*
 * Drags one side of the crop quadrilateral across its own direction while the two neighbouring
 * sides keep their slopes. down marks the edge pressed. Each scroll proposes new positions for the
 * edge's two vertices and tests the resulting polygon. It writes those positions into the shared
 * vertices only if every test passes. up normalizes the crop edges and releases the pressed state.
 * Scratch points and vertices live in fields and are reused on every scroll call, so one instance
 * serves one gesture at a time.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import android.graphics.PointF;
import android.util.SizeF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Class draggable manages edge position
 */

public class PerspectiveEdgeDraggable extends AbstractVerticesDraggable {
    @NonNull public final CropEdges mCropEdges;
    @NonNull public final Edge mEdge;
    public final int mTouchSlop;
    public final float mMinimalDistanceBetweenVertices;

    /**
     * Scratch direction of a neighbouring side, filled for the start vertex and then again for the
     * end vertex in each scroll.
     */
    @NonNull public final PointF mVector;
    @NonNull public final PointF mTranslation;
    /**
     * Candidate polygon: the crop vertices in their order, with the two edge vertices replaced by
     * their translated copies.
     */
    @NonNull public final ArrayList<Vertex> mTranslatedVertices;
    /**
     * Copies with their own points and the same appearance, so candidate positions can be tried
     * without moving the real vertices.
     */
    @NonNull public final Vertex mTranslatedStartVertex;
    @NonNull public final Vertex mTranslatedEndVertex;

    /**
     * Set on every scroll and cleared only after a committed move, which drives the touch check at
     * the start of scroll.
     */
    public boolean mLookingForBounds = false;

    public PerspectiveEdgeDraggable(@NonNull CropEdges cropEdges,
                             @NonNull Edge edge,
                             int touchSlop,
                             float minimalDistanceBetweenVertices) {
        mCropEdges = cropEdges;
        mEdge = edge;
        mTouchSlop = touchSlop;
        mMinimalDistanceBetweenVertices = minimalDistanceBetweenVertices;
        mVector = new PointF(0, 0);
        mTranslation = new PointF(0, 0);
        mTranslatedVertices = new ArrayList<>();
        mTranslatedStartVertex = new Vertex(edge.startVertex());
        mTranslatedEndVertex = new Vertex(edge.endVertex());
    }

    @Override
    public void down() {
        mEdge.setPressed(true);
    }

    @Override
    public boolean scroll(float x, float y, float distanceX, float distanceY) {
        Edge edge = mEdge;
        Vertex startVertex = edge.startVertex();
        Vertex endVertex = edge.endVertex();
        boolean horizontal = edge.isHorizontal();

        final float dx;
        final float dy;
        // после неудачного сдвига учитываем только касания рядом с краем
        if (!mLookingForBounds || edge.contains(x, y, mTouchSlop)) {
            // Only the component across the edge counts: a horizontal edge moves only vertically,
            // a vertical edge only horizontally.
            dx = horizontal ? 0 : distanceX;
            dy = horizontal ? distanceY : 0;
        } else {
            dx = 0;
            dy = 0;
        }
        mLookingForBounds = true;

        final float dxAbs = Math.abs(dx);
        final float dyAbs = Math.abs(dy);
        if (dxAbs > 0 || dyAbs > 0) {
            CropEdges cropEdges = mCropEdges;
            SizeF size = cropEdges.getSize();
            List<Vertex> vertices = cropEdges.getVertices();

            int size2 = vertices.size();

            // Neighbour before the start vertex in list order, wrapping around: with 4 vertices,
            // index 0 gives index 3.
            int index1 = (vertices.indexOf(startVertex) + size2 - 1) % size2;
            Vertex oppositeVertex1 = vertices.get(index1);

            // приращение на первый край
            PointF vector = mVector;
            vector.x = startVertex.x() - oppositeVertex1.x();
            vector.y = startVertex.y() - oppositeVertex1.y();
            PointF translation1 = mTranslation;
            // Slides the start vertex along the line through it and that neighbour, so the
            // adjacent side keeps its direction. Example: start (100, 50), neighbour (80, 250) and
            // dy 10 give vector (20, -200) and translation (-1, 10), landing at (99, 60) on the
            // same line.
            if (horizontal) {
                translation1.x = (dy / vector.y) * vector.x;
                translation1.y = dy;
            } else {
                translation1.x = dx;
                translation1.y = (dx / vector.x) * vector.y;
            }

            mTranslatedStartVertex.moveTo(startVertex.x(), startVertex.y());
            mTranslatedStartVertex.translate(translation1.x, translation1.y);
            trimVertexInBounds(mTranslatedStartVertex, size);

            // Neighbour after the end vertex, wrapping to index 0 past the last one.
            int index2 = (vertices.indexOf(endVertex) + 1) % size2;
            Vertex oppositeVertex2 = vertices.get(index2);

            // приращение на второй край
            vector.x = endVertex.x() - oppositeVertex2.x();
            vector.y = endVertex.y() - oppositeVertex2.y();
            // Reuses the same PointF; the start translation has already been applied above, so
            // this overwrite must stay after it.
            PointF translation2 = mTranslation;
            if (horizontal) {
                translation2.x = (dy / vector.y) * vector.x;
                translation2.y = dy;
            } else {
                translation2.x = dx;
                translation2.y = (dx / vector.x) * vector.y;
            }

            mTranslatedEndVertex.moveTo(endVertex.x(), endVertex.y());
            mTranslatedEndVertex.translate(translation2.x, translation2.y);
            trimVertexInBounds(mTranslatedEndVertex, size);

            ArrayList<Vertex> translatedVertices = mTranslatedVertices;
            translatedVertices.clear();
            for (Vertex vertex : vertices) {
                // Matches by equals, that is by position and vertex radius, not by identity.
                if (startVertex.equals(vertex)) {
                    translatedVertices.add(mTranslatedStartVertex);
                } else if (endVertex.equals(vertex)) {
                    translatedVertices.add(mTranslatedEndVertex);
                } else {
                    translatedVertices.add(vertex);
                }
            }

            boolean inBounds = true;
            float width = size.getWidth();
            float height = size.getHeight();
            for (Vertex vertex : translatedVertices) {
                float x2 = vertex.x();
                float y2 = vertex.y();

                // Any candidate vertex outside the crop size rejects the whole move.
                if (x2 < 0 || x2 > width || y2 < 0 || y2 > height) {
                    inBounds = false;
                    break;
                }
            }

            // All three tests must pass before the real vertices change; otherwise nothing is
            // written, false is returned and mLookingForBounds stays set.
            if (inBounds
                    && isTranslationValid(vertices, translatedVertices)
                    && isAreaSizeValid(translatedVertices, mMinimalDistanceBetweenVertices)) {
                mLookingForBounds = false;
                startVertex.moveTo(mTranslatedStartVertex.x(), mTranslatedStartVertex.y());
                endVertex.moveTo(mTranslatedEndVertex.x(), mTranslatedEndVertex.y());
                return true;
            }
        }

        // Also reached when the touch contributed no movement across the edge.
        return false;
    }

    @Override
    public void up() {
        mCropEdges.normalize();
        mEdge.setPressed(false);
    }
}
