package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Android-Image-Cropper library (not served by any registry): activity() builds a
 * crop request, setAspectRatio(x, y) gives it an aspect ratio, start(context, fragment) starts
 * CropImageActivity for CROP_IMAGE_ACTIVITY_REQUEST_CODE; getActivityResult(data) reads the result.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_ASPECT_X = "cropper.aspect_x";
    static final String EXTRA_ASPECT_Y = "cropper.aspect_y";
    static final String EXTRA_RESULT_URI = "cropper.result_uri";
    static final String EXTRA_SAMPLE_SIZE = "cropper.sample_size";
    static final String EXTRA_ERROR = "cropper.error";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        // A missing intent gives a result holding a "cancelled" error; the library's
        // getActivityResult returns null in that case.
        if (data == null) {
            return new ActivityResult(null, 1, new Exception("cancelled"));
        }
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI), data.getIntExtra(EXTRA_SAMPLE_SIZE, 1),
                (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    /** The picture inside the oval that fits it, transparent outside. */
    public static Bitmap toOvalBitmap(Bitmap bitmap) {
        // The input bitmap is left intact here; the library's toOvalBitmap recycles it.
        Bitmap oval = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(oval).drawOval(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        return oval;
    }

    /** A crop request. */
    public static final class ActivityBuilder {
        private int aspectX;
        private int aspectY;

        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        /** Starts the crop, for the fragment's onActivityResult. */
        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** The crop's result: its error, the cropped picture's uri and the sample size. */
    public static final class ActivityResult {
        private final Uri uri;
        private final int sampleSize;
        private final Exception error;

        ActivityResult(Uri uri, int sampleSize, Exception error) {
            this.uri = uri;
            this.sampleSize = sampleSize;
            this.error = error;
        }

        public Exception getError() {
            return error;
        }

        public Uri getUri() {
            return uri;
        }

        public int getSampleSize() {
            return sampleSize;
        }

        /** The cropped bitmap, which this stand-in hands over only by its uri. */
        public Bitmap getBitmap() {
            return null;
        }
    }
}
