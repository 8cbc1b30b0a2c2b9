/*
 * Callback contract for the GIF grid's rows: a row passes its position, item and views, and the
 * implementing screen does the download or the opening.
 */
package listener;

import android.content.Context;
import android.widget.ImageView;

import sparking.mobile.location.lions.llc.BrileTo.Model.bean.CallerItem;

/** What the GIF grid's rows ask of their screen: download an item, open a downloaded one. */
public interface GifActionListener {
    void downloadGif(int position, CallerItem item, Context context, ImageView imageView, ImageView downloadButton, String downloadDir);

    void openGif(int position, String path, boolean online, ImageView imageView, Context context);
}
