/*
 * Shows an array of video files as thumbnails and opens SetVideoActivity for the tapped one. Each
 * bind extracts a full-screen-size frame synchronously with ThumbnailUtils, and a tap passes the
 * file's Uri under the "Selected" extra.
 */
package app.brileto.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import sparking.mobile.location.lions.llc.BrileTo.ui.Activity.SetVideoActivity;
import sparking.mobile.location.lions.llc.R;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    Context context;
    File[] files;

    public class VideoHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public VideoHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.img_photo);
        }
    }

    public VideoAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return this.files.length;
    }

    @Override
    public void onBindViewHolder(VideoHolder videoHolder, final int position) {
        // createVideoThumbnail returns null when no frame can be extracted, which leaves the view
        // with no bitmap; the extraction runs on every bind, recycled rows included.
        videoHolder.imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(this.files[position].getAbsolutePath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.fromFile gives a file-scheme Uri, unlike the scheme-less Uri.parse result
                // used for photos.
                Uri uri = Uri.fromFile(new File(VideoAdapter.this.files[position].getAbsolutePath()));
                Intent intent = new Intent(VideoAdapter.this.context, SetVideoActivity.class);
                intent.putExtra("Selected", uri);
                VideoAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Same created-item layout as the photo list, inflated without a parent.
        return new VideoHolder(LayoutInflater.from(this.context).inflate(R.layout.back_img_created, null, false));
    }
}
