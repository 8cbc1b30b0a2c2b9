/*
 * Feeds every touch on the camera preview to one GestureDetector and turns its callbacks into
 * ScrollListener and TapListener calls. Either listener may be unset, and its gestures are then
 * dropped but still consumed.
 */
package sparking.mobile.location.lions.llc.Camera.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.wysaid.view.CameraGLSurfaceView;

/**
 * The stamp camera's preview. Touches on it become the screen's gestures: a sideways fling steps
 * the filter, a vertical scroll reports its distance, and taps are reported with their point.
 */
public class ViewOfCamera extends CameraGLSurfaceView {
    private ScrollListener scrollListener;
    private TapListener tapListener;
    private final GestureDetector gestureDetector;

    public interface ScrollListener {
        void scrollUp(boolean landscape, float distance);

        void scrollDown(boolean landscape, float distance);

        void flingLeft();

        void flingRight();
    }

    public interface TapListener {
        void onSingleTap(float x, float y);

        void onDoubleTap(float x, float y);
    }

    public ViewOfCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what makes the detector go on to report scrolls,
                // flings and taps for the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only mostly vertical scrolls count. distanceY is the last point minus the new
                // one, so a positive value means the finger moved up.
                if (scrollListener != null && Math.abs(distanceY) > Math.abs(distanceX)) {
                    boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    if (distanceY > 0) {
                        scrollListener.scrollUp(landscape, distanceY);
                    } else {
                        // Negated so that scrollDown, like scrollUp, gets a distance of zero or
                        // more.
                        scrollListener.scrollDown(landscape, -distanceY);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings count, and a negative velocityX is a fling to the
                // left.
                if (scrollListener != null && Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX < 0) {
                        scrollListener.flingLeft();
                    } else {
                        scrollListener.flingRight();
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onSingleTap(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onDoubleTap(e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setTapListener(TapListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is returned, and because onDown returns true, every gesture is
        // consumed here.
        return gestureDetector.onTouchEvent(event);
    }
}
