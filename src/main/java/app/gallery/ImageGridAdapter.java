/*
 * Feeds GalleryItem images into the rows of an adapter view, reusing each row's cached views
 * through its tag and loading each item's image with Glide, which shows a placeholder until the
 * load finishes. The constructor's context is used both for inflation and for Glide, and must be
 * an Activity, since getView casts it to one.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import gallery.GalleryItem;
import sparking.mobile.location.lions.llc.R;

public class ImageGridAdapter extends ArrayAdapter<GalleryItem> {
    private Context context;
    private int layoutResId;
    private ArrayList<GalleryItem> items;

    public ImageGridAdapter(Context context, int layoutResourceId,
                            ArrayList<GalleryItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its GridViewHolder in its tag, so only a new row is
        // inflated and searched for its views.
        View row = convertView;
        GridViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new GridViewHolder();
            holder.imageView = row.findViewById(R.id.mywork_grid_image);
            holder.layout = row.findViewById(R.id.layout_grid_item);
            row.setTag(holder);


        } else {
            holder = (GridViewHolder) row.getTag();
        }

        //set image
        GalleryItem item = items.get(position);
        try {
            Glide.with(context).load(item.getImage()).placeholder(R.drawable.ic_please_wait).into(holder.imageView);
        } catch (Exception e) {
            e.toString();
        }

        return row;
    }


    static class GridViewHolder {
        ImageView imageView;
        LinearLayout layout;
    }


}
