/*
 * Holds a crop polygon in image coordinates: vertices built from copied points, edges joining
 * consecutive vertices with the last closing back to the first, and the image size. It answers hit
 * tests for bounds with slop, point-in-polygon, and the nearest edge or vertex within a distance.
 * It also moves vertices and draws the tinted area outside the image, an optional shadow, then
 * edges and vertices, all through a caller-supplied matrix that maps image coordinates to the
 * canvas. After vertex positions are reordered, edges are rebuilt through invalidateEdges.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SizeF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class CropEdges {

    public static class Appearance {
        public boolean shouldDrawShadow;
        public int outsideDrawableTintColor;
        public Vertex.Appearance vertexAppearance;
        public Edge.Appearance edgeAppearance;
    }

    public final Appearance appearance;
    public final PointF[] points;
    public final SizeF size;
    public final ArrayList<Vertex> vertices;
    public final ArrayList<Edge> edges;
    public final Path drawableOuterPath;
    public final Path transformedDrawableOuterPath;
    public final ShadowRectDrawer shadowRectDrawer;
    public final RectF transformedShadowRect;

    public CropEdges(@NonNull Point[] points, @NonNull SizeF size, @NonNull Appearance appearance) {
        // new PointF(Point) copies the coordinates, so later changes to the caller's Point objects
        // do not reach this polygon.
        this.points = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            this.points[i] = new PointF(points[i]);
        }
        this.size = new SizeF(size.getWidth(), size.getHeight());
        this.appearance = appearance;
        vertices = new ArrayList<>();
        edges = new ArrayList<>();
        Vertex.Appearance vertexAppearance = appearance.vertexAppearance;
        for (PointF point : this.points) {
            vertices.add(new Vertex(point, vertexAppearance));
        }
        // Must run after appearance and vertices are assigned, since it reads both; the path and
        // shadow fields assigned below are not used by it.
        invalidateEdges();
        drawableOuterPath = new Path();
        // INVERSE_WINDING makes the filled region everything outside the image rectangle, so the
        // tint covers the area around the image, not the image itself.
        drawableOuterPath.setFillType(Path.FillType.INVERSE_WINDING);
        transformedDrawableOuterPath = new Path();
        shadowRectDrawer = new ShadowRectDrawer();
        transformedShadowRect = new RectF();
    }

    public boolean contains(float x, float y, int touchSlop) {
        // The test is half-open and widened by the slop: with width 100 and touchSlop 8, x is
        // accepted from -8 up to but not including 108.
        return x >= -touchSlop && y >= -touchSlop
                && x < size.getWidth() + touchSlop && y < size.getHeight() + touchSlop;
    }

    public void draw(@NonNull Canvas canvas, @NonNull Matrix transformMatrix, @NonNull Paint paint) {
        drawableOuterPath.reset();
        drawableOuterPath.moveTo(0f, 0f);
        drawableOuterPath.lineTo(size.getWidth(), 0f);
        drawableOuterPath.lineTo(size.getWidth(), size.getHeight());
        drawableOuterPath.lineTo(0f, size.getHeight());
        drawableOuterPath.close();

        drawableOuterPath.transform(transformMatrix, transformedDrawableOuterPath);

        paint.setColor(appearance.outsideDrawableTintColor);
        paint.setStyle(Paint.Style.FILL);
        // Both branches fill the same inverse region: one clips to the path and paints the clip,
        // the other draws the path directly.
        if (canvas.isHardwareAccelerated()) {
            int save = canvas.save();
            canvas.clipPath(transformedDrawableOuterPath);
            canvas.drawPaint(paint);
            canvas.restoreToCount(save);
        } else {
            canvas.drawPath(transformedDrawableOuterPath, paint);
        }

        if (appearance.shouldDrawShadow) {
            // The shadow rectangle starts as the image bounds and is mapped to canvas space; the
            // int casts truncate any fractional coordinates.
            transformedShadowRect.left = 0;
            transformedShadowRect.right = size.getWidth();
            transformedShadowRect.top = 0;
            transformedShadowRect.bottom = size.getHeight();
            transformMatrix.mapRect(transformedShadowRect);
            shadowRectDrawer.draw(
                    canvas,
                    (int) transformedShadowRect.left,
                    (int) transformedShadowRect.top,
                    (int) transformedShadowRect.right,
                    (int) transformedShadowRect.bottom
            );
        }

        // Edges are drawn before vertices so the vertex handles appear on top of the edge lines.
        for (Edge edge : edges) {
            edge.draw(canvas, transformMatrix, paint);
        }

        for (Vertex vertex : vertices) {
            vertex.draw(canvas, transformMatrix, paint);
        }
    }

    /**
     * Cross product of (end - start) and (P - start): zero when P is on the line. Example: start
     * (0,0), end (10,0), P (5,5) gives 10*5 - 5*0 = 50.
     */
    public static float isLeftOf(@NonNull Vertex start, @NonNull Vertex end, float x, float y) {
        return ((end.x() - start.x()) * (y - start.y()) - (x - start.x()) * (end.y() - start.y()));
    }

    @Nullable
    public ClosestEdge findClosestEdge(float x, float y, int maxDistance) {
        Edge closestEdge = null;
        double minDistance = Double.MAX_VALUE;
        // Scans from the last edge down; the strict comparison below means that on a tie the edge
        // with the higher index, found first, is kept.
        for (int edgeNumber = edges.size() - 1; edgeNumber >= 0; edgeNumber--) {
            Edge edge = edges.get(edgeNumber);
            Vertex edgeStartVertex = edge.startVertex();
            Vertex edgeEndVertex = edge.endVertex();
            // The angle's cosine and sine give the unit direction from start to end: start (0,0),
            // end (10,0) gives atan2(-10,0) = -90 degrees, angle 360, offset (radius, 0). The line
            // used is thus shortened by the start vertex radius at both ends.
            float angle = 270 - (float) Math.toDegrees((float) Math.atan2(edgeStartVertex.x() - edgeEndVertex.x(), edgeStartVertex.y() - edgeEndVertex.y()));
            double angleRadians = (float) Math.toRadians(angle);
            float dx = (float) Math.cos(angleRadians) * edgeStartVertex.radius();
            float dy = (float) Math.sin(angleRadians) * edgeStartVertex.radius();

            double distance = GeometryUtils.getDistanceFromLine(edgeStartVertex.x() + dx, edgeStartVertex.y() + dy,
                    edgeEndVertex.x() - dx, edgeEndVertex.y() - dy, x, y);
            if (distance <= maxDistance) {
                if (closestEdge == null || distance < minDistance) {
                    closestEdge = edge;
                    minDistance = distance;
                }
            }
        }
        if (closestEdge != null) {
            return new ClosestEdge(closestEdge, minDistance);
        }

        return null;
    }

    @Nullable
    public ClosestVertex findClosestVertex(float x, float y, int maxDistance) {
        Vertex closestVertex = null;
        double minDistance = Double.MAX_VALUE;

        for (int vertexNumber = vertices.size() - 1; vertexNumber >= 0; vertexNumber--) {
            Vertex vertex = vertices.get(vertexNumber);

            // Measures to the handle rim, so a touch inside a handle scores below zero: a touch 15
            // from a centre with radius 20 gives -5, which beats any touch outside a handle.
            double distance = GeometryUtils.getDistance(vertex.x(), vertex.y(), x, y) - vertex.radius();
            if (distance <= maxDistance) {
                if (closestVertex == null || distance < minDistance) {
                    closestVertex = vertex;
                    minDistance = distance;
                }
            }
        }
        if (closestVertex != null) {
            return new ClosestVertex(closestVertex, minDistance);
        }

        return null;
    }

    @NonNull
    public List<Point> getPoints() {
        List<Point> newPoints = new ArrayList<>();

        for (PointF point : points) {
            // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
            int x = Math.round(point.x);
            int y = Math.round(point.y);
            newPoints.add(new Point(x, y));
        }
        return newPoints;
    }

    @NonNull
    public SizeF getSize() {
        return size;
    }

    @NonNull
    public List<Vertex> getVertices() {
        // Returns the live list, so changes made through it alter this polygon directly.
        return vertices;
    }

    /**
     * Find out whether point is inside polygon
     *
     * @return true if it is inside polygon
     */
    public boolean inside(float x, float y) {
        int wn = 0;    // the winding number counter

        // loop through all edges of the polygon
        for (int i = 0, size = vertices.size(); i < size; i++) {   // edge from V[i] to  V[i+1]
            Vertex edgeStart = vertices.get(i);
            Vertex edgeEnd = vertices.get((i + 1) % size);
            // The <= here and the > below count an edge only when y falls in a half-open span of
            // its ends, so a ray passing through a shared vertex is counted once.
            if (edgeStart.y() <= y) {          // start y <= P.y
                if (edgeEnd.y() > y)      // an upward crossing
                    if (isLeftOf(edgeStart, edgeEnd, x, y) > 0)  // P left of edge
                        ++wn;            // have  a valid up intersect
            } else {                        // start y > y
                if (edgeEnd.y() <= y)     // a downward crossing
                    if (isLeftOf(edgeStart, edgeEnd, x, y) < 0)  // P right of edge
                        --wn;            // have  a valid down intersect
            }
        }
        // Any nonzero winding number counts as inside, whichever direction the vertices run.
        return wn != 0;
    }

    /**
     * Rebuilds every edge from the current vertex order: n vertices give n edges, the last from
     * vertex n-1 back to vertex 0. An empty vertex list leaves no edges.
     */
    public final void invalidateEdges() {
        edges.clear();
        Edge.Appearance edgeAppearance = appearance.edgeAppearance;
        for (int i = 0, size = vertices.size(); i < size; i++) {
            Vertex startVertex = vertices.get(i);
            Vertex endVertex = vertices.get((i + 1) % size);
            edges.add(new Edge(startVertex, endVertex, edgeAppearance));
        }
    }

    public void normalize() {
        // Requires at least one vertex. The leftmost vertex is the first one with the smallest x.
        int leftMostVertexNumber = 0;
        Vertex leftMostVertex = vertices.get(0);
        for (int i = 1, size = vertices.size(); i < size; i++) {
            Vertex vertex = vertices.get(i);
            if (vertex.x() < leftMostVertex.x()) {
                leftMostVertex = vertex;
                leftMostVertexNumber = i;
            }
        }

        int previousVertexNumber = (leftMostVertexNumber + vertices.size() - 1) % vertices.size();
        Vertex previousVertex = vertices.get(previousVertexNumber);
        int nextVertexNumber = (leftMostVertexNumber + 1) % vertices.size();
        Vertex nextVertex = vertices.get(nextVertexNumber);
        Vertex firstVertex = previousVertex;
        int firstVertexNumber = previousVertexNumber;
        // Of the two neighbours, the one with the smaller x is compared; on a tie the previous
        // neighbour is used.
        if (nextVertex.x() < previousVertex.x()) {
            firstVertex = nextVertex;
            firstVertexNumber = nextVertexNumber;
        }

        // Between the leftmost vertex and that neighbour, the one with the smaller y is chosen,
        // the neighbour on a tie.
        if (!(leftMostVertex.y() < firstVertex.y())) {
            leftMostVertexNumber = firstVertexNumber;
        }

        // Positions are snapshotted first so that moveTo calls in the second loop do not overwrite
        // positions still to be read.
        ArrayList<PointF> pointShift = new ArrayList<PointF>();

        if (leftMostVertexNumber != 1) {
            for (int i = 0; i < vertices.size(); i++) {

                // Rotates positions so the chosen vertex lands at index 1. Example:
                // [(0,0),(100,0),(100,100),(0,100)] picks index 0 and becomes
                // [(0,100),(0,0),(100,0),(100,100)], matching the order used by
                // setFullImageVertices.
                Vertex cur = vertices.get(((vertices.size() + leftMostVertexNumber - 1 + i) % vertices.size()));
                pointShift.add(new PointF(cur.x(), cur.y()));
            }

            for (int i = 0; i < vertices.size(); i++) {
                Vertex current = vertices.get(i);
                PointF newPlace = pointShift.get(i);
                current.moveTo(newPlace.x, newPlace.y);
            }
            // Edges are rebuilt after the positions rotate; when the chosen vertex is already at
            // index 1 neither step runs.
            invalidateEdges();
        }
    }

    public void setFullImageVertices() {
        // Needs at least four vertices and sets them as bottom-left, top-left, top-right,
        // bottom-right; for a 1000 by 800 image that is (0,799), (0,0), (999,0), (999,799).
        vertices.get(0).moveTo(0, size.getHeight() - 1);
        vertices.get(1).moveTo(0, 0);
        vertices.get(2).moveTo(size.getWidth() - 1, 0);
        vertices.get(3).moveTo(size.getWidth() - 1, size.getHeight() - 1);
    }

    public void translate(float xTranslation, float yTranslation) {
        // Applies the same offset to every vertex with no bounds check; AreaDraggable clamps the
        // offset before calling this.
        for (Vertex vertex : vertices) {
            vertex.translate(xTranslation, yTranslation);
        }
    }
}
