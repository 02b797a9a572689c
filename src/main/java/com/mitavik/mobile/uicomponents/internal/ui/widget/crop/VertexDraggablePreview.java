package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import androidx.annotation.NonNull;

/**
 * Interface VertexDraggablePreview shows and hides the preview of a dragged vertex
 */
public interface VertexDraggablePreview {
    /**
     * Called on press and after every accepted move; hide is called on release.
     */
    void show(@NonNull CropEdges cropEdges, @NonNull Vertex draggableVertex);
    void hide();
}
