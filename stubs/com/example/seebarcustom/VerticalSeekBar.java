// Stand-in for the vertical slider library (lukelorusso VerticalSeekBar, bundled by the app as
// com.example.seebarcustom), which is not on the package registries: a small working vertical
// slider with only the members the app calls.
package com.example.seebarcustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Draws a rounded bar filled from the bottom up to progress / maxValue. Touching the bar calls the
 * press listener with the current progress; dragging moves the progress to the finger and calls the
 * progress listener with the new Integer value. setProgress only moves the bar: it calls no
 * listener, so syncing the bar from the system values writes nothing back.
 */
public class VerticalSeekBar extends View {
    private int maxValue = 100;
    private boolean maxSet;
    private int progress;
    private int barWidth = -1;
    private float cornerRadius;
    private int startColor = 0xFFFFFFFF;
    private int endColor = 0xFFFFFFFF;
    private Function1 onPressListener;
    private Function1 onProgressChangeListener;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0x33FFFFFF);
    }

    /**
     * Until the maximum is set, the value is kept as given (only floored at 0), so a progress set
     * before setMaxValue is not cut to the default maximum.
     */
    public void setProgress(int value) {
        progress = maxSet ? clamp(value) : Math.max(0, value);
        invalidate();
    }

    public int getProgress() {
        return clamp(progress);
    }

    public void setMaxValue(int value) {
        maxValue = Math.max(1, value);
        maxSet = true;
        progress = clamp(progress);
        invalidate();
    }

    public void setBarWidth(int width) {
        barWidth = width;
        invalidate();
    }

    public void setBarCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setBarProgressStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setBarProgressEndColor(int color) {
        endColor = color;
        invalidate();
    }

    public void setOnPressListener(Function1 listener) {
        onPressListener = listener;
    }

    public void setOnProgressChangeListener(Function1 listener) {
        onProgressChangeListener = listener;
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(maxValue, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float bar = barWidth > 0 ? Math.min(barWidth, width) : width;
        float left = (width - bar) / 2f;
        rect.set(left, 0, left + bar, height);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
        float top = height - height * (clamp(progress) / (float) maxValue);
        if (top >= height) {
            return;
        }
        progressPaint.setShader(new LinearGradient(0, height, 0, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.clipRect(left, top, left + bar, height);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, progressPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (onPressListener != null) {
                    onPressListener.invoke(getProgress());
                }
                moveTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getY());
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // Maps the finger height to a progress value (bottom is 0, top is maxValue) and reports it
    // when it changed.
    private void moveTo(float y) {
        int height = getHeight();
        if (height <= 0) {
            return;
        }
        float fraction = 1f - Math.max(0f, Math.min(height, y)) / height;
        int value = clamp(Math.round(fraction * maxValue));
        if (value != getProgress()) {
            progress = value;
            invalidate();
            if (onProgressChangeListener != null) {
                onProgressChangeListener.invoke(value);
            }
        }
    }
}
