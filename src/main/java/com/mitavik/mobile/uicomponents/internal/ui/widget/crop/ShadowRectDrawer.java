/*
 * Paints a soft drop shadow around a rectangle from eight gradient drawables: four linear strips
 * along the sides and four radial pieces at the corners. All eight are built once in the
 * constructor. draw only repositions each one with setBounds before drawing it. The shadow is
 * shifted toward larger y by mDeltaY: the strip past the larger-y edge is taller and darker, and
 * the strip past the smaller-y edge is shorter and lighter. The side strips and corners are offset
 * by the same amount.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class ShadowRectDrawer {
    /**
     * Shadow width: 10 dp converted to pixels with the system display density and truncated, for
     * example 20 at density 2.
     */
    public final int mRadius = (int) ((10 * Resources.getSystem().getDisplayMetrics().density));
    /**
     * Vertical shadow offset, by integer division: radius 20 gives 6.
     */
    public final int mDeltaY = mRadius / 3;

    @NonNull public GradientDrawable mLinearTopBottomGradientDrawable;
    @NonNull public GradientDrawable mLinearBottomTopGradientDrawable;
    @NonNull public GradientDrawable mLinearLeftRightGradientDrawable;
    @NonNull public GradientDrawable mLinearRightLeftGradientDrawable;
    @NonNull public GradientDrawable mRadiantRightBottomGradientDrawable;
    @NonNull public GradientDrawable mRadiantRightTopGradientDrawable;
    @NonNull public GradientDrawable mRadiantLeftBottomGradientDrawable;
    @NonNull public GradientDrawable mRadiantLeftTopGradientDrawable;

    public ShadowRectDrawer() {
        int[] linearGradientDrawableColors;

        // Starting alpha is scaled by the offset; with radius 20 and delta 6 this strip starts at
        // alpha 65 and fades to transparent.
        linearGradientDrawableColors = new int[]{getStartShadowColor(mRadius, mDeltaY), 0};
        mLinearTopBottomGradientDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, linearGradientDrawableColors);
        mLinearTopBottomGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // A negative offset gives the lighter opposite strip: alpha 35 for radius 20 and delta 6.
        linearGradientDrawableColors = new int[]{getStartShadowColor(mRadius, -mDeltaY), 0};
        mLinearBottomTopGradientDrawable = new GradientDrawable(Orientation.BOTTOM_TOP, linearGradientDrawableColors);
        mLinearBottomTopGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // Side strips use no offset, so they start at alpha 50, the same as the corners.
        linearGradientDrawableColors = new int[]{getStartShadowColor(mRadius, 0), 0};
        mLinearLeftRightGradientDrawable = new GradientDrawable(Orientation.LEFT_RIGHT, linearGradientDrawableColors);
        mLinearLeftRightGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        linearGradientDrawableColors = new int[]{getStartShadowColor(mRadius, 0), 0};
        mLinearRightLeftGradientDrawable = new GradientDrawable(Orientation.RIGHT_LEFT, linearGradientDrawableColors);
        mLinearRightLeftGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // All corners share one starting alpha of 50 and fade to transparent over mRadius pixels.
        int startColor = Color.argb(50, 0, 0, 0);
        int endColor = 0;
        int[] radiantGradientDrawableColors;

        radiantGradientDrawableColors = new int[]{startColor, endColor};
        mRadiantRightBottomGradientDrawable = new GradientDrawable(Orientation.TL_BR, radiantGradientDrawableColors);
        mRadiantRightBottomGradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        mRadiantRightBottomGradientDrawable.setGradientRadius(mRadius);
        // Gradient centre is given as a fraction of the bounds; (0, 0) is the top-left of the box,
        // which draw places on the rectangle's corner.
        mRadiantRightBottomGradientDrawable.setGradientCenter(0, 0);

        radiantGradientDrawableColors = new int[]{startColor, endColor};
        mRadiantRightTopGradientDrawable = new GradientDrawable(Orientation.BL_TR, radiantGradientDrawableColors);
        mRadiantRightTopGradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        mRadiantRightTopGradientDrawable.setGradientRadius(mRadius);
        // (0, 1) puts the centre at the bottom-left of this corner's box.
        mRadiantRightTopGradientDrawable.setGradientCenter(0, 1);

        radiantGradientDrawableColors = new int[]{startColor, endColor};
        mRadiantLeftBottomGradientDrawable = new GradientDrawable(Orientation.TR_BL, radiantGradientDrawableColors);
        mRadiantLeftBottomGradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        mRadiantLeftBottomGradientDrawable.setGradientRadius(mRadius);
        mRadiantLeftBottomGradientDrawable.setGradientCenter(1, 0);

        radiantGradientDrawableColors = new int[]{startColor, endColor};
        mRadiantLeftTopGradientDrawable = new GradientDrawable(Orientation.TL_BR, radiantGradientDrawableColors);
        mRadiantLeftTopGradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        mRadiantLeftTopGradientDrawable.setGradientRadius(mRadius);
        mRadiantLeftTopGradientDrawable.setGradientCenter(1, 1);
    }

    @ColorInt
    public static int getStartShadowColor(int radius, int deltaY) {
        int radiusWithDelta = radius + deltaY;
        float size = 50 * radiusWithDelta;
        float result = size / radius;
        int alpha = ((int) result);
        @ColorInt int colorInt = Color.argb(alpha, 0, 0, 0);
        return colorInt;
    }

    /**
     * Expects bottom to be the smaller y coordinate and top the larger, because the side strips
     * use bottom + deltaY as their upper bound and top + deltaY as their lower bound. Every piece
     * lies outside the rectangle.
     */
    public void draw(@NonNull Canvas canvas, int left, int bottom, int right, int top) {
        int radius = mRadius;
        int deltaY = mDeltaY;

        // Strip past the larger-y edge, radius + deltaY tall, darkest next to the edge.
        mLinearTopBottomGradientDrawable.setBounds(left, top, right, top + radius + deltaY);
        mLinearTopBottomGradientDrawable.draw(canvas);

        // Strip past the smaller-y edge is only radius - deltaY tall, which makes the shadow look
        // cast toward larger y.
        mLinearBottomTopGradientDrawable.setBounds(left, bottom - radius + deltaY, right, bottom);
        mLinearBottomTopGradientDrawable.draw(canvas);

        // Side strips span the rectangle's height, shifted by deltaY.
        mLinearLeftRightGradientDrawable.setBounds(right, bottom + deltaY, right + radius, top + deltaY);
        mLinearLeftRightGradientDrawable.draw(canvas);

        mLinearRightLeftGradientDrawable.setBounds(left - radius, bottom + deltaY, left, top + deltaY);
        mLinearRightLeftGradientDrawable.draw(canvas);

        // Corner boxes are radius pixels square and sit where the side strips end, each with its
        // gradient centre on the matching shifted corner.
        mRadiantRightBottomGradientDrawable.setBounds(right, top + deltaY, right + radius, top + radius + deltaY);
        mRadiantRightBottomGradientDrawable.draw(canvas);

        mRadiantRightTopGradientDrawable.setBounds(right, bottom + deltaY - radius, right + radius, bottom + deltaY);
        mRadiantRightTopGradientDrawable.draw(canvas);

        mRadiantLeftBottomGradientDrawable.setBounds(left - radius, top + deltaY, left, top + radius + deltaY);
        mRadiantLeftBottomGradientDrawable.draw(canvas);

        mRadiantLeftTopGradientDrawable.setBounds(left - radius, bottom + deltaY - radius, left, bottom + deltaY);
        mRadiantLeftTopGradientDrawable.draw(canvas);
    }
}
