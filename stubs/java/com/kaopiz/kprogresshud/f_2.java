package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the KProgressHUD library (not served by any registry), under the short names the
 * app calls: a small dialog with a spinner or a progress bar and a label. A determinate HUD
 * closes itself when its progress reaches the maximum.
 */
public class f_2 {

    /** The HUD's look. */
    public enum d_2 {
        SPIN_INDETERMINATE, BAR_DETERMINATE
    }

    private final Context context;
    private d_2 style = d_2.SPIN_INDETERMINATE;
    private String label;
    private boolean cancellable = true;
    private float dimAmount;
    private int maxProgress = 100;
    private Dialog dialog;
    private ProgressBar bar;

    private f_2(Context context) {
        this.context = context;
    }

    /** create */
    public static f_2 i(Context context) {
        return new f_2(context);
    }

    /** setStyle */
    public f_2 r(d_2 style) {
        this.style = style;
        return this;
    }

    /** setLabel */
    public f_2 o(String label) {
        this.label = label;
        return this;
    }

    /** setCancellable */
    public f_2 m(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /** setAnimationSpeed: the spinner here has one speed. */
    public f_2 l(int speed) {
        return this;
    }

    /** setDimAmount */
    public f_2 n(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** setMaxProgress */
    public f_2 p(int max) {
        maxProgress = max;
        if (bar != null) bar.setMax(max);
        return this;
    }

    /** setProgress: a determinate HUD is dismissed once the maximum is reached. */
    public void q(int progress) {
        if (bar != null) bar.setProgress(progress);
        if (style == d_2.BAR_DETERMINATE && progress >= maxProgress) {
            j();
        }
    }

    /** show */
    public f_2 s() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(48, 48, 48, 48);
            box.setBackgroundColor(Color.parseColor("#CC333333"));
            boolean determinate = style == d_2.BAR_DETERMINATE;
            bar = new ProgressBar(context, null,
                    determinate ? android.R.attr.progressBarStyleHorizontal : android.R.attr.progressBarStyle);
            bar.setIndeterminate(!determinate);
            bar.setMax(maxProgress);
            box.addView(bar, new LinearLayout.LayoutParams(determinate ? 400 : LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (label != null) {
                TextView text = new TextView(context);
                text.setText(label);
                text.setTextColor(Color.WHITE);
                box.addView(text);
            }
            dialog.setContentView(box);
            dialog.setCancelable(cancellable);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setDimAmount(dimAmount);
            }
        }
        dialog.show();
        return this;
    }

    /** dismiss */
    public void j() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
