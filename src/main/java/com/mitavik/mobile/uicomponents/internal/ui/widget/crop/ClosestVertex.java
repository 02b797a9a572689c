/*
 * Immutable hit-test result pairing a vertex with its distance from the query point's handle rim,
 * as returned by CropEdges.findClosestVertex.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public final class ClosestVertex {
    @NonNull
    public final Vertex vertex;
    @FloatRange(from = 0)
    public final double distance;

    public ClosestVertex(@NonNull Vertex vertex, double distance) {
        this.vertex = vertex;
        this.distance = distance;
    }
}
