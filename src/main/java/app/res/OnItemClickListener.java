package app.res;

import android.view.View;

/**
 * Gets the clicked view and its position in the list.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
