/*
 * Immutable hit-test result pairing an edge with its distance from the query point, as returned by
 * CropEdges.findClosestEdge.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public final class ClosestEdge {
    @NonNull
    public final Edge edge;
    @FloatRange(from = 0)
    public final double distance;

    public ClosestEdge(@NonNull Edge edge, double distance) {
        this.edge = edge;
        this.distance = distance;
    }
}
