package app.res;

import android.view.View;

/**
 * Gets the clicked view and the int value the caller passes with it.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int i);
}
