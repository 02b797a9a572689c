/*
 * Draws a capture control over whatever the ImageView itself draws: an outer circle plus an inner
 * shape chosen by the current State. setState stores the state and invalidates, so the next onDraw
 * picks the shapes. The color is read from the tint list at draw time, so a tinted button follows
 * its drawable state. The one Paint and RectF are reused by every draw, so onDraw allocates
 * nothing.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The capture button: a ring with a circle to start, a square to stop, and a filled ring once
 * done. The shapes take the image tint.
 */
public class StateCaptureButton extends ImageView {
    public enum State {
        START,
        STOP,
        DONE
    }

    private static final long DONE_ANIMATION_DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    @NonNull
    private State state = State.START;

    public StateCaptureButton(Context context) {
        this(context, null);
    }

    public StateCaptureButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateCaptureButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    public State getState() {
        return state;
    }

    public void setState(@NonNull State state) {
        this.state = state;
        invalidate();
    }

    /**
     * A disabled button is dimmed and takes no clicks.
     */
    public void setEnabledState(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * How long the done state is shown before the button may change again, in milliseconds.
     */
    public long getDoneAnimationFinishDuration() {
        return DONE_ANIMATION_DURATION;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final ColorStateList tint = getImageTintList();
        // The tint's entry for the current drawable state sets the color; with no tint list, or no
        // entry for that state, the shapes are white.
        paint.setColor(tint != null ? tint.getColorForState(getDrawableState(), Color.WHITE) : Color.WHITE);
        // Sizes follow the shorter side so the shapes stay round in a non-square view; a 160 px
        // side gives a 10 px stroke and a radius of 70, so the ring's outer edge sits half a
        // stroke inside the bounds.
        final float size = Math.min(getWidth(), getHeight());
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        final float stroke = size / 16f;
        final float radius = size / 2f - stroke;
        paint.setStrokeWidth(stroke);
        // In DONE the outer circle is filled into a solid disc and nothing is drawn inside it;
        // otherwise only its ring is stroked.
        paint.setStyle(state == State.DONE ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, paint);
        // Inner shapes are always filled, whatever style the outer circle used.
        paint.setStyle(Paint.Style.FILL);
        if (state == State.START) {
            // At a 160 px side this inner circle has a radius of 52.5, leaving a gap inside the
            // ring.
            canvas.drawCircle(cx, cy, radius * 0.75f, paint);
        } else if (state == State.STOP) {
            // The square's side is 0.8 of the ring radius, 56 px at a 160 px side.
            final float half = radius * 0.4f;
            rect.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawRect(rect, paint);
        }
    }
}
