package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.view.View;

/** Part of the Android-Image-Cropper stand-in (see d_2): the crop view and its crop shapes. */
public class CropImageView extends View {

    public enum c_2 {
        RECTANGLE, OVAL
    }

    public CropImageView(Context context) {
        super(context);
    }

    public c_2 getCropShape() {
        return c_2.RECTANGLE;
    }
}
