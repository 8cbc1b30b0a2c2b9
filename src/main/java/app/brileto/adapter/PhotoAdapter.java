/*
 * Shows an array of image files and opens SetImageActivity for the tapped one. Each bind decodes
 * its file through setImageURI on the main thread, and a tap sends the file's path as a Uri in the
 * "Selected" extra.
 */
package app.brileto.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import sparking.mobile.location.lions.llc.BrileTo.ui.Activity.SetImageActivity;
import sparking.mobile.location.lions.llc.R;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    Context context;
    File[] files;

    public class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PhotoHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.img_photo);
        }
    }

    public PhotoAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getItemCount() {
        // An empty array shows no rows; the array is the caller's own, read at each count and
        // bind.
        return this.files.length;
    }

    @Override
    public void onBindViewHolder(PhotoHolder photoHolder, final int position) {
        photoHolder.imageView.setImageURI(Uri.fromFile(new File(this.files[position].getAbsolutePath())));
        photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.parse on a bare absolute path yields a Uri with no scheme whose path is the
                // file path, unlike the file Uri shown in the row.
                Uri uri = Uri.parse(PhotoAdapter.this.files[position].getAbsolutePath());
                Intent intent = new Intent(PhotoAdapter.this.context, SetImageActivity.class);
                intent.putExtra("Selected", uri);
                PhotoAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PhotoHolder(LayoutInflater.from(this.context).inflate(R.layout.back_img_created, null, false));
    }
}
