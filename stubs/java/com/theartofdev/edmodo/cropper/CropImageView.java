package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.view.View;

/** Part of the Android-Image-Cropper stand-in (see CropImage): the crop view and its crop shapes. */
public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE, OVAL
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropShape getCropShape() {
        // Fixed here; the library returns the shape set on the view.
        return CropShape.RECTANGLE;
    }
}
