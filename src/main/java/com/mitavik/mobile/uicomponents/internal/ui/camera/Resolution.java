/*
 * Three 16:9 sizes, largest first. Each constant keeps its width and height as passed, so FULL_HD
 * gives 1920 by 1080.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera;

/**
 * Preview and photo resolutions, landscape.
 */
public enum Resolution {
    UHD_4K(3840, 2160),
    FULL_HD(1920, 1080),
    HD(1280, 720);

    private final int width;
    private final int height;

    Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
