/*
 * Lets the normal horizontal SeekBar logic run on swapped dimensions. Measuring and sizing trade
 * width for height, drawing rotates the canvas, and touch handling works out the progress itself.
 */
package sparking.mobile.location.lions.llc.Camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar turned upright: drawn rotated by -90 degrees, so the bottom is 0 and the top is the
 * maximum, and a touch sets the progress from its height on the bar.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are swapped so the track is laid out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation the drawing would land above the view, so shifting it by
        // the height brings it back inside.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Running onSizeChanged again makes the bar place its thumb for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                float fromBottom = getHeight() - getPaddingBottom() - event.getY();
                // Example: a height of 500 with no padding and a touch at y 100 is 400 from the
                // bottom, which is 0.8 of the bar, so the progress is 80 of a max of 100. Touches
                // past either end clamp to 0 or to max.
                setProgress(Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / height))));
                break;
        }
        return true;
    }
}
