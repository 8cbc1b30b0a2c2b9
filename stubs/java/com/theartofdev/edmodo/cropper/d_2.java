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
 * Stand-in for the Android-Image-Cropper library (not served by any registry), under the short
 * names the app calls: a() builds a crop request, c(x, y) gives it an aspect ratio, d(context,
 * fragment) starts CropImageActivity for request code 203; b(data) reads the result.
 */
public final class d_2 {
    static final String EXTRA_ASPECT_X = "cropper.aspect_x";
    static final String EXTRA_ASPECT_Y = "cropper.aspect_y";
    static final String EXTRA_RESULT_URI = "cropper.result_uri";
    static final String EXTRA_SAMPLE_SIZE = "cropper.sample_size";
    static final String EXTRA_ERROR = "cropper.error";

    private d_2() {
    }

    public static ActivityBuilder a() {
        return new ActivityBuilder();
    }

    public static c_2 b(Intent data) {
        if (data == null) {
            return new c_2(null, 1, new Exception("cancelled"));
        }
        return new c_2((Uri) data.getParcelableExtra(EXTRA_RESULT_URI), data.getIntExtra(EXTRA_SAMPLE_SIZE, 1),
                (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    /** toOvalBitmap: the picture inside the oval that fits it, transparent outside. */
    public static Bitmap n(Bitmap bitmap) {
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

        /** setAspectRatio */
        public ActivityBuilder c(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        /** start, for the fragment's onActivityResult. */
        public void d(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            fragment.startActivityForResult(intent, 203);
        }
    }

    /** The crop's result: e() its error, i() the cropped picture's uri, h() the sample size. */
    public static final class c_2 {
        private final Uri uri;
        private final int sampleSize;
        private final Exception error;

        c_2(Uri uri, int sampleSize, Exception error) {
            this.uri = uri;
            this.sampleSize = sampleSize;
            this.error = error;
        }

        public Exception e() {
            return error;
        }

        public Uri i() {
            return uri;
        }

        public int h() {
            return sampleSize;
        }

        /** The cropped bitmap, which this stand-in hands over only by its uri. */
        public Bitmap a() {
            return null;
        }
    }
}
