/*
 * The three crop drag behaviours share this contract. CropImageView calls down, then scroll for
 * each move, then up; the first pair it passes to scroll is the previous touch point, not the down
 * point.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

/**
 * What a touch on the crop edges moves: down and up mark the gesture, scroll moves by (dx, dy)
 * and returns whether anything moved.
 */
public interface Draggable {
    void down();

    void up();

    boolean scroll(float downX, float downY, float dx, float dy);
}
