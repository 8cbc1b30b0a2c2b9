/*
 * Callback contract between the grid's rows and their screen: a row passes its position, item and
 * views, and the implementing screen carries out the download or the opening.
 */
package callback;

import android.content.Context;
import android.widget.ImageView;

import sparking.mobile.location.lions.llc.BrileTo.Model.bean.CallerItem;

/** What the video grid's rows ask of their screen: download an item, open a downloaded one. */
public interface CallerDownloader {
    void download(int position, CallerItem item, Context context, ImageView imageView, ImageView downloadButton, String downloadDir);

    void openItem(int position, String path, boolean online, ImageView imageView, Context context);
}
