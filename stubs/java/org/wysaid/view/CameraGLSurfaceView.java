package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for android-gpuimage-plus's camera view (a device and a GL renderer, not rebuilt): a
 * plain surface view that keeps the settings and the filter it is given, reports the surface as
 * created once it is attached, and hands a plain bitmap to the callback when a shot is taken.
 */
public class CameraGLSurfaceView extends SurfaceView {
    protected boolean cameraBackForward;
    protected int recordWidth, recordHeight;
    protected String filterConfig = "";
    protected float filterIntensity = 1f;
    protected boolean previewing = true;

    public interface OnCreateCallback {
        void createOver();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void presetCameraForward(boolean isBackForward) {
        cameraBackForward = isBackForward;
    }

    public void presetRecordingSize(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    /**
     * This and setFitFullView ignore their arguments; the library uses them to size the camera's
     * pictures and to fit the preview to the view.
     */
    public void setPictureSize(int width, int height, boolean isBigger) {
    }

    public void setFitFullView(boolean fit) {
    }

    public void setOnCreateCallback(final OnCreateCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.createOver();
            }
        });
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void takeShot(TakePictureCallback callback) {
        int width = recordWidth > 0 ? recordWidth : Math.max(getWidth(), 1);
        int height = recordHeight > 0 ? recordHeight : Math.max(getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        callback.takePictureOK(bmp);
    }

    public void resumePreview() {
        previewing = true;
    }

    /**
     * Flags only here; no camera preview runs to stop or resume.
     */
    public void stopPreview() {
        previewing = false;
    }
}
