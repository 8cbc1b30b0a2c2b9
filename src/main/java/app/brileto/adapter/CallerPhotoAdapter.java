/*
 * Displays caller photo items as thumbnails with a download button and sends download and open
 * requests to a CallerItemClickListener. Every bind and tap maps an item's link to a local file:
 * the part after the final '/' names a file in DOWNLOAD_FOLDER under the app's files directory.
 * That file's existence sets the button's visibility, picks the image source and decides whether a
 * tap opens, downloads or does nothing. currentLink, currentFileName and currentFile are scratch
 * state overwritten for the position at hand before each read, so they reflect only the latest
 * bind or tap.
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

import utils.AppConstants;
import listener.CallerItemClickListener;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.CallerItem;
import sparking.mobile.location.lions.llc.R;

public class CallerPhotoAdapter extends RecyclerView.Adapter<CallerPhotoAdapter.CallerPhotoHolder> {
    /**
     * Recomputed from an item's link at the start of every bind and tap that reads them.
     */
    private String currentFileName;
    private File currentFile;
    private String currentLink;
    private View dialogParent;
    private CallerItemClickListener downloader;
    private boolean isLocalMode;
    /**
     * Shares positions with items; consulted only for a downloaded item when isLocalMode is false.
     */
    ArrayList<String> localPaths;
    Context context;
    ArrayList<CallerItem> items;

    public class CallerPhotoHolder extends RecyclerView.ViewHolder {
        ImageView downloadButton;
        ImageView imageView;

        public CallerPhotoHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.img_photo);
            this.downloadButton = view.findViewById(R.id.download_editor);
        }
    }

    public CallerPhotoAdapter(Context context, ArrayList<CallerItem> items, ArrayList<String> localPaths, boolean isLocalMode, CallerItemClickListener callerItemClickListener) {
        this.context = context;
        this.items = items;
        this.isLocalMode = isLocalMode;
        this.downloader = callerItemClickListener;
        this.localPaths = localPaths;
    }

    /**
     * Confirms a photo download for position. Yes downloads only if file is still absent when
     * tapped, and either button closes the dialog.
     */
    private void showDownloadDialog(final int position, final ImageView imageView, final ImageView downloadButton, final File file, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // findViewById looks only inside the tapped view; the match is used as the inflation
        // parent for layout params and is not attached to.
        View contentView = view.findViewById(android.R.id.content);
        this.dialogParent = contentView;
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.custom_alert_box, (ViewGroup) contentView, false);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Animation and transparent window background are applied before show, so the dialog opens
        // with them.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button yesButton = dialogView.findViewById(R.id.btn_yes);
        Button noButton = dialogView.findViewById(R.id.btn_no);
        ((TextView) dialogView.findViewById(R.id.tv_custom_dialog)).setText("Do you want to download this Photo ?");
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecked when Yes is tapped; if the photo arrived while the dialog was up,
                // nothing is downloaded and the dialog just closes.
                if (!file.exists()) {
                    String downloadDir = AppConstants.storagePath + File.separator + AppConstants.DOWNLOAD_FOLDER;
                    // Passes the row's image and button views plus the directory
                    // storagePath/DOWNLOAD_FOLDER to the listener.
                    CallerPhotoAdapter.this.downloader.downloadPhoto(position, CallerPhotoAdapter.this.items.get(position), CallerPhotoAdapter.this.context, imageView, downloadButton, downloadDir);
                }
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel closes the dialog and would also fire a cancel listener, of which none is
                // registered.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final CallerPhotoHolder callerPhotoHolder, final int position) {
        // Keeps the download button drawn above the photo within its parent.
        callerPhotoHolder.downloadButton.bringToFront();
        String link = this.items.get(position).getLink();
        this.currentLink = link;
        // For a link x/photos/face.jpg, lastIndexOf('/') is 8 and the name is face.jpg; with no
        // '/' the index is -1, so substring(0) keeps the whole link.
        this.currentFileName = link.substring(link.lastIndexOf("/") + 1);
        // Gives filesDir/DOWNLOAD_FOLDER/face.jpg, the file whose presence the branches below
        // test.
        this.currentFile = new File(this.context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + File.separator + this.currentFileName);
        // Exceptions from the path lookup or Picasso are printed and the row stays as it is; click
        // handlers are still set afterwards.
        try {
            if (this.currentFile.exists()) {
                // GONE once the photo is on disk, otherwise VISIBLE below.
                callerPhotoHolder.downloadButton.setVisibility(View.GONE);
                // Outside local mode, a downloaded photo is loaded from localPaths at this
                // position; in local mode the remote thumbnail is used even when the file exists.
                if (!this.isLocalMode) {
                    Picasso.get().load(Uri.fromFile(new File(this.localPaths.get(position).toString()))).placeholder(R.drawable.ic_please_wait).into(callerPhotoHolder.imageView);
                } else {
                    Picasso.get().load(this.items.get(position).getThumb()).placeholder(R.drawable.ic_please_wait).into(callerPhotoHolder.imageView);
                }
            } else {
                // Needed on every bind, because a recycled holder might still have the button
                // GONE.
                callerPhotoHolder.downloadButton.setVisibility(View.VISIBLE);
                Picasso.get().load(this.items.get(position).getThumb()).placeholder(R.drawable.ic_please_wait).into(callerPhotoHolder.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No dialog here: the tap downloads at once if the file is still absent, and does nothing
        // otherwise.
        callerPhotoHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallerPhotoAdapter adapter = CallerPhotoAdapter.this;
                // position is the value captured at bind time, used as an index into items when
                // the tap happens.
                adapter.currentLink = adapter.items.get(position).getLink();
                adapter.currentFileName = adapter.currentLink.substring(CallerPhotoAdapter.this.currentLink.lastIndexOf("/") + 1);
                adapter.currentFile = new File(adapter.context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + File.separator + CallerPhotoAdapter.this.currentFileName);
                if (!CallerPhotoAdapter.this.currentFile.exists()) {
                    CallerPhotoAdapter.this.downloader.downloadPhoto(position, CallerPhotoAdapter.this.items.get(position), CallerPhotoAdapter.this.context, callerPhotoHolder.imageView, callerPhotoHolder.downloadButton, AppConstants.storagePath + File.separator + AppConstants.DOWNLOAD_FOLDER);
                }
            }
        });
        // If the photo is absent, local mode offers a download and the other mode does nothing. If
        // present, AppConstants.selectedVideoPath is set before openPhoto, so it always holds the
        // last opened photo.
        callerPhotoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two branches compute the same file and differ only on a missing file.
                if (CallerPhotoAdapter.this.isLocalMode) {
                    CallerPhotoAdapter adapter = CallerPhotoAdapter.this;
                    adapter.currentLink = adapter.items.get(position).getLink();
                    adapter.currentFileName = adapter.currentLink.substring(CallerPhotoAdapter.this.currentLink.lastIndexOf("/") + 1);
                    adapter.currentFile = new File(adapter.context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + File.separator + CallerPhotoAdapter.this.currentFileName);
                    if (!CallerPhotoAdapter.this.currentFile.exists()) {
                        adapter.showDownloadDialog(position, callerPhotoHolder.imageView, callerPhotoHolder.downloadButton, adapter.currentFile, view);
                        return;
                    }
                } else {
                    CallerPhotoAdapter adapter = CallerPhotoAdapter.this;
                    adapter.currentLink = adapter.items.get(position).getLink();
                    adapter.currentFileName = adapter.currentLink.substring(CallerPhotoAdapter.this.currentLink.lastIndexOf("/") + 1);
                    adapter.currentFile = new File(adapter.context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + File.separator + CallerPhotoAdapter.this.currentFileName);
                    if (!CallerPhotoAdapter.this.currentFile.exists()) {
                        return;
                    }
                }
                // getAbsolutePath yields a String already; this same path is what openPhoto
                // receives.
                AppConstants.selectedVideoPath = CallerPhotoAdapter.this.currentFile.getAbsolutePath().toString();
                CallerPhotoAdapter.this.downloader.openPhoto(position, AppConstants.selectedVideoPath, CallerPhotoAdapter.this.isLocalMode, callerPhotoHolder.imageView, CallerPhotoAdapter.this.context);
            }
        });
    }

    @Override
    public CallerPhotoHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // No parent is given, so layout_ attributes on the root of back_img are ignored.
        return new CallerPhotoHolder(LayoutInflater.from(this.context).inflate(R.layout.back_img, null, false));
    }
}
