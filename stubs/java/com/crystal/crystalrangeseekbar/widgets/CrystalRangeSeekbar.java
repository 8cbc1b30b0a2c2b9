package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Stand-in for the CrystalRangeSeekbar library (not served by any registry): a bar with two thumbs
 * between its min and max values; dragging a thumb changes the chosen range, which the listener
 * hears as Long values.
 */
public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue;
    private float maxValue = 100;
    private float selectedMin;
    private float selectedMax = 100;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;

    /**
     * Reads none of the library's XML attributes, so a layout's range and colours have no effect;
     * the range stays 0 to 100 until setMinValue or setMaxValue is called.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The whole range is chosen again. */
    public CrystalRangeSeekbar setMaxValue(float max) {
        maxValue = max;
        selectedMin = minValue;
        selectedMax = max;
        changed();
        return this;
    }

    /** The whole range is chosen again. */
    public CrystalRangeSeekbar setMinValue(float min) {
        minValue = min;
        selectedMin = min;
        changed();
        return this;
    }

    /** The listener hears the range chosen now and each later change. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        changed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMin = Math.abs(value - selectedMin) < Math.abs(value - selectedMax);
        } else if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        if (draggingMin) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        changed();
        return true;
    }

    private float valueAt(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = width <= 0 ? 0 : (x - getPaddingLeft()) / width;
        return minValue + Math.max(0, Math.min(1, fraction)) * (maxValue - minValue);
    }

    private float xOf(float value) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (maxValue == minValue ? 0 : (value - minValue) / (maxValue - minValue) * width);
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.valueChanged((long) selectedMin, (long) selectedMax);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(8);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(minValue), y, xOf(maxValue), y, paint);
        paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        canvas.drawLine(xOf(selectedMin), y, xOf(selectedMax), y, paint);
        canvas.drawCircle(xOf(selectedMin), y, 20, paint);
        canvas.drawCircle(xOf(selectedMax), y, 20, paint);
    }
}
