/*
 * Shows caller GIF items as thumbnails with a download button and sends downloads and opens to a
 * GifActionListener. Each item's local file comes from its link: the text after the last '/'
 * becomes a file name under DOWNLOAD_FOLDER in the app's files directory. Whether that file exists
 * decides the button's visibility, the image source and what a tap does. currentLink,
 * currentFileName and currentFile are shared scratch fields that each bind and each tap overwrite
 * for its own position before reading them. Downloads start from the button directly or, in local
 * mode, from the item after a confirm dialog.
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
import listener.GifActionListener;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.CallerItem;
import sparking.mobile.location.lions.llc.R;

public class CallerGifAdapter extends RecyclerView.Adapter<CallerGifAdapter.CallerGifHolder> {
    /**
     * Scratch state for the position handled last, set afresh from an item's link before each
     * read.
     */
    private String currentFileName;
    private File currentFile;
    private String currentLink;
    private View dialogParent;
    private GifActionListener downloader;
    private boolean isLocalMode;
    /**
     * Indexed by the same positions as items; read only for a downloaded item when isLocalMode is
     * false.
     */
    ArrayList<String> localPaths;
    Context context;
    ArrayList<CallerItem> items;

    public class CallerGifHolder extends RecyclerView.ViewHolder {
        ImageView downloadButton;
        ImageView imageView;

        public CallerGifHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.img_photo);
            this.downloadButton = view.findViewById(R.id.download_editor);
        }
    }

    public CallerGifAdapter(Context context, ArrayList<CallerItem> items, ArrayList<String> localPaths, boolean isLocalMode, GifActionListener gifActionListener) {
        this.context = context;
        this.items = items;
        this.isLocalMode = isLocalMode;
        this.downloader = gifActionListener;
        this.localPaths = localPaths;
    }

    /**
     * Asks before downloading the item at position. Yes downloads only if file is still missing
     * at that moment, and both buttons close the dialog.
     */
    private void showDownloadDialog(final int position, final ImageView imageView, final ImageView downloadButton, final File file, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // Searches only the tapped view's own subtree; the result just supplies layout params for
        // the inflation, since attachToRoot is false.
        View contentView = view.findViewById(android.R.id.content);
        this.dialogParent = contentView;
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.custom_alert_box, (ViewGroup) contentView, false);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Window animation and transparent background are set before show, so the first appearance
        // already uses them.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button yesButton = dialogView.findViewById(R.id.btn_yes);
        Button noButton = dialogView.findViewById(R.id.btn_no);
        ((TextView) dialogView.findViewById(R.id.tv_custom_dialog)).setText("Do you want to download this Gif ?");
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, so a file that appeared while the dialog was open is
                // not fetched twice.
                if (!file.exists()) {
                    String downloadDir = AppConstants.storagePath + File.separator + AppConstants.DOWNLOAD_FOLDER;
                    // Hands the row's views to the listener along with the target directory,
                    // storagePath plus DOWNLOAD_FOLDER.
                    CallerGifAdapter.this.downloader.downloadGif(position, CallerGifAdapter.this.items.get(position), CallerGifAdapter.this.context, imageView, downloadButton, downloadDir);
                }
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel closes the dialog like dismiss but also fires a cancel listener; none is
                // set here.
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
    public void onBindViewHolder(final CallerGifHolder callerGifHolder, final int position) {
        // Raises the download button above its siblings so the image does not cover it.
        callerGifHolder.downloadButton.bringToFront();
        String link = this.items.get(position).getLink();
        this.currentLink = link;
        // Example: link a/b/clip.gif gives lastIndexOf 3 and name clip.gif; a link with no '/'
        // gives -1 + 1 = 0, so the whole link becomes the name.
        this.currentFileName = link.substring(link.lastIndexOf("/") + 1);
        // Resolves to filesDir/DOWNLOAD_FOLDER/clip.gif; its existence drives the rest of the
        // bind.
        this.currentFile = new File(this.context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + File.separator + this.currentFileName);
        // Any exception from the path lookup or image load is printed and skipped; the click
        // handlers below are attached either way.
        try {
            if (this.currentFile.exists()) {
                // The download button shows only while the file is missing.
                callerGifHolder.downloadButton.setVisibility(View.GONE);
                // Outside local mode, a downloaded item shows the file at localPaths[position];
                // local mode still shows the remote thumbnail.
                if (!this.isLocalMode) {
                    Picasso.get().load(Uri.fromFile(new File(this.localPaths.get(position).toString()))).placeholder(R.drawable.ic_please_wait).into(callerGifHolder.imageView);
                } else {
                    Picasso.get().load(this.items.get(position).getThumb()).placeholder(R.drawable.ic_please_wait).into(callerGifHolder.imageView);
                }
            } else {
                // Set explicitly because a recycled holder may still carry GONE from an earlier
                // bind.
                callerGifHolder.downloadButton.setVisibility(View.VISIBLE);
                Picasso.get().load(this.items.get(position).getThumb()).placeholder(R.drawable.ic_please_wait).into(callerGifHolder.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Downloads straight away without a dialog, but only if the file is still missing at tap
        // time.
        callerGifHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallerGifAdapter adapter = CallerGifAdapter.this;
                // position was fixed at bind time, so the handler indexes items with the value
                // from that bind.
                adapter.currentLink = adapter.items.get(position).getLink();
                adapter.currentFileName = adapter.currentLink.substring(CallerGifAdapter.this.currentLink.lastIndexOf("/") + 1);
                adapter.currentFile = new File(adapter.context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + File.separator + CallerGifAdapter.this.currentFileName);
                if (!CallerGifAdapter.this.currentFile.exists()) {
                    CallerGifAdapter.this.downloader.downloadGif(position, CallerGifAdapter.this.items.get(position), CallerGifAdapter.this.context, callerGifHolder.imageView, callerGifHolder.downloadButton, AppConstants.storagePath + File.separator + AppConstants.DOWNLOAD_FOLDER);
                }
            }
        });
        // Missing file: local mode asks to download and the other mode ignores the tap. Existing
        // file: its absolute path is stored in AppConstants.selectedVideoPath before openGif, so
        // that field holds the last opened GIF.
        callerGifHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches recompute the same file; they differ only in what happens when it
                // is missing.
                if (CallerGifAdapter.this.isLocalMode) {
                    CallerGifAdapter adapter = CallerGifAdapter.this;
                    adapter.currentLink = adapter.items.get(position).getLink();
                    adapter.currentFileName = adapter.currentLink.substring(CallerGifAdapter.this.currentLink.lastIndexOf("/") + 1);
                    adapter.currentFile = new File(adapter.context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + File.separator + CallerGifAdapter.this.currentFileName);
                    if (!CallerGifAdapter.this.currentFile.exists()) {
                        adapter.showDownloadDialog(position, callerGifHolder.imageView, callerGifHolder.downloadButton, adapter.currentFile, view);
                        return;
                    }
                } else {
                    CallerGifAdapter adapter = CallerGifAdapter.this;
                    adapter.currentLink = adapter.items.get(position).getLink();
                    adapter.currentFileName = adapter.currentLink.substring(CallerGifAdapter.this.currentLink.lastIndexOf("/") + 1);
                    adapter.currentFile = new File(adapter.context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + File.separator + CallerGifAdapter.this.currentFileName);
                    if (!CallerGifAdapter.this.currentFile.exists()) {
                        return;
                    }
                }
                // getAbsolutePath already returns a String; the path stored here is the same one
                // passed to openGif.
                AppConstants.selectedVideoPath = CallerGifAdapter.this.currentFile.getAbsolutePath().toString();
                CallerGifAdapter.this.downloader.openGif(position, AppConstants.selectedVideoPath, CallerGifAdapter.this.isLocalMode, callerGifHolder.imageView, CallerGifAdapter.this.context);
            }
        });
    }

    @Override
    public CallerGifHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes are not applied against the
        // list.
        return new CallerGifHolder(LayoutInflater.from(this.context).inflate(R.layout.back_img, null, false));
    }
}
