/*
 * Shows caller video items as rows, each with a thumbnail and a download icon, and checks for each
 * row whether its video already exists in DOWNLOAD_FOLDER under the app's files directory. A
 * missing video is fetched through the CallerDownloader callback, either from the row's download
 * icon or, when useLocalFile is true, from a yes/no dialog opened by tapping the row. Tapping a
 * row whose file exists stores its absolute path in the shared AppConstants.selectedVideoPath and
 * then calls openItem. The link, fileName and localFile fields are shared by all rows and
 * rewritten on every bind and click, so they hold the most recent row handled.
 */
package app.brileto.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import callback.CallerDownloader;
import utils.AppConstants;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.CallerItem;
import sparking.mobile.location.lions.llc.R;

public class CallerAdapter extends RecyclerView.Adapter<CallerAdapter.CallerHolder> {
    Context context;
    ArrayList<CallerItem> items;
    /**
     * Indexed by the same position as items, and read only when a row's file exists and
     * useLocalFile is false.
     */
    ArrayList<String> localPaths;
    private CallerDownloader callback;
    private boolean useLocalFile;

    private String link;
    private String fileName;
    private File localFile;
    private View dialogParent;

    public CallerAdapter(Context context, ArrayList<CallerItem> items, ArrayList<String> localImages,
                         boolean useLocalFile, CallerDownloader callback) {
        this.context = context;
        this.items = items;
        this.useLocalFile = useLocalFile;
        this.callback = callback;
        this.localPaths = localImages;
    }

    @Override
    public CallerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.back_img, null, false);
        return new CallerHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds a confirmation dialog from custom_alert_box. Yes starts the download for this
     * position only if the given file is still missing and then dismisses the dialog; no cancels
     * it without downloading.
     */
    private void showDownloadDialog(int position, ImageView img, ImageView download, File file,
                                    View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The content view found from the clicked view is used only as the parent for layout
        // params; passing false keeps the dialog view detached so builder.setView can take it.
        dialogParent = view.findViewById(android.R.id.content);
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.custom_alert_box, (ViewGroup)
                dialogParent, false);

        builder.setView(viewDialog);

        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button btn_yes = viewDialog.findViewById(R.id.btn_yes);
        Button btn_no = viewDialog.findViewById(R.id.btn_no);
        TextView title_tv = viewDialog.findViewById(R.id.tv_custom_dialog);

        title_tv.setText("Do you want to download this Video ?");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!file.exists()) {
                    // The download target is under storagePath, while the existence check above
                    // uses the files-directory path passed in as file.
                    String galleryLocation = AppConstants.storagePath + File.separator + AppConstants.DOWNLOAD_FOLDER;
                    callback.download(position, items.get(position), context,
                            img, download, galleryLocation);
                }
                alertDialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    @Override
    public void onBindViewHolder(CallerHolder holder, int position) {

        holder.downloadButton.bringToFront();
        link = items.get(position).getLink();
        // The file name is the text after the last slash, so "a/b/clip.mp4" gives "clip.mp4"; a
        // link with no slash gives lastIndexOf -1, and the whole link is used.
        fileName = ""+link.substring(link.lastIndexOf("/") + 1);

        localFile = new File(context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + File.separator + fileName);

        try {
            // An existing file hides the download icon. The thumbnail then comes from localPaths
            // when useLocalFile is false, and from the item's thumb otherwise, with ic_please_wait
            // shown while it loads.
            if (localFile.exists()) {
                holder.downloadButton.setVisibility(View.GONE);

                if (!useLocalFile)
                    Picasso.get().load(Uri.fromFile(new File(localPaths.get(position).toString())))
                            .placeholder(R.drawable.ic_please_wait).into(holder.thumbnail);
                else
                    Picasso.get().load(items.get(position).getThumb())
                            .placeholder(R.drawable.ic_please_wait).into(holder.thumbnail);
            } else {
                holder.downloadButton.setVisibility(View.VISIBLE);
                Picasso.get().load(items.get(position).getThumb())
                        .placeholder(R.drawable.ic_please_wait).into(holder.thumbnail);
            }

        } catch (Exception ex) {
            // Any exception while choosing or loading the thumbnail, such as a localPaths index
            // out of range, is only logged.
            ex.printStackTrace();
        }

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is recomputed at click time because the shared fields may by then hold
                // another row's values.
                link = items.get(position).getLink();
                fileName = ""+link.substring(link.lastIndexOf("/") + 1);

                localFile = new File(context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + File.separator + fileName);

                // On a row already downloaded, the icon tap does nothing.
                if (!localFile.exists()) {
                    String galleryLocation = AppConstants.storagePath + File.separator + AppConstants.DOWNLOAD_FOLDER;
                    callback.download(position, items.get(position), context,
                            holder.thumbnail, holder.downloadButton, galleryLocation);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With useLocalFile, a missing file opens the download dialog; without it, a
                // missing file makes the tap do nothing. Both branches return before opening.
                if (useLocalFile) {
                    link = items.get(position).getLink();
                    fileName = ""+link.substring(link.lastIndexOf("/") + 1);

                    localFile = new File(context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + File.separator + fileName);

                    if (!localFile.exists()) {
                        showDownloadDialog(position, holder.thumbnail, holder.downloadButton, localFile,
                                view);
                        return;
                    }
                } else {
                    link = items.get(position).getLink();
                    fileName = ""+link.substring(link.lastIndexOf("/") + 1);

                    localFile = new File(context.getFilesDir(),  AppConstants.DOWNLOAD_FOLDER + File.separator + fileName);

                    if (!localFile.exists()) {
                        return;
                    }
                }

                // Reached only when the file exists; the path is published globally before
                // openItem is called.
                AppConstants.selectedVideoPath = localFile.getAbsolutePath().toString();
                callback.openItem(position, AppConstants.selectedVideoPath, useLocalFile, holder.thumbnail, context);
            }
        });
    }

    public class CallerHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, downloadButton;

        public CallerHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_photo);
            downloadButton = itemView.findViewById(R.id.download_editor);
        }
    }
}
