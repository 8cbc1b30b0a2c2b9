/*
 * Shows a two-column grid of caller videos, taken either from a remote list or from the app's
 * private video folder, and lets the user record, pick, browse and download videos. onCreateView
 * finds the views, registers a network receiver and a local broadcast receiver, then calls
 * loadVideos. loadVideos checks the network, fetches the list through Retrofit and passes the
 * result to showVideos; the refresh gesture and each local broadcast repeat that call. The fields
 * connected and broadcastFlag decide whether showVideos uses the remote items or rebuilds local
 * ones from the folder. Recording and picking go through permission checks, a chooser dialog and
 * onActivityResult, which forwards a Uri to SetVideoActivity; the adapters call back through
 * openItem and download.
 */
package app.gif;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.brileto.adapter.CallerAdapter;
import app.brileto.adapter.VideoAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import callback.CallerDownloader;
import api.RetrofitClient;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.PermissionToken;
import utils.AppConstants;
import app.location.LocationUtils;

import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.BrileTo.Interface.ApiInterface;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.CallerItem;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.BrileToMediaItem;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.liveCallersceenbean;
import sparking.mobile.location.lions.llc.BrileTo.receiver.NetworkChangeReceiver;
import sparking.mobile.location.lions.llc.BrileTo.ui.Activity.SetVideoActivity;

public class VideoFragment extends Fragment implements View.OnClickListener, CallerDownloader {
    /**
     * These three fields are static, so the folder listing, the image paths and the local items
     * are shared by every instance of this fragment in the process; loadLocalVideos refills them.
     */
    private static File[] videoFiles;
    private static ArrayList<String> imagePaths = new ArrayList<>();
    private static ArrayList<CallerItem> localItems = new ArrayList<>();
    /**
     * Set by loadVideos from the network check and reset to false when the request fails;
     * showVideos reads it together with broadcastFlag.
     */
    private boolean connected = false;
    private List<BrileToMediaItem> mediaItems = new ArrayList<>();
    private ArrayList<CallerItem> remoteItems = new ArrayList<>();
    private RecyclerView videoRecycler;
    ImageView createVideoButton;
    ImageView createdVideoButton;
    private RelativeLayout imagesLayout;
    private KProgressHUD progressHud;
    private ViewGroup contentView;
    private RecyclerView createdRecycler;
    private VideoAdapter createdAdapter;
    private RelativeLayout videoLayout;
    private String firstVideoPath;
    private Snackbar folderSnackbar;
    private Snackbar noFolderSnackbar;
    private CallerAdapter videoAdapter;
    /**
     * Ids returned by PRDownloader for the latest thumbnail and video downloads. Both start at 0,
     * and downloadVideo reads them to pause a download that is still running.
     */
    private int thumbDownloadId;
    private int linkDownloadId;
    private ArrayList<CallerItem> filteredItems = new ArrayList<>();
    private ImageView downloadingView;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Set just before the camera is launched; onActivityResult falls back to it when the capture
     * result carries no data Uri.
     */
    private Uri recordedVideoUri;
    /**
     * Holds the last "name" extra received by refreshReceiver. It stays false until the first
     * broadcast, so until then showVideos takes the local branch even when the device is online.
     */
    private boolean broadcastFlag;
    private Context context;
    private View rootView;
    SwipeRefreshLayout swipeRefresh;
    ImageView createdEmptyImage;
    /**
     * Listens for the local action registered in initViews. Either value of the extra triggers a
     * full reload, and the value is kept for showVideos to read.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcastFlag = intent.getBooleanExtra("name", false);
            if (broadcastFlag) {
                loadVideos();
            } else {
                loadVideos();
            }
        }
    };

    /**
     * Returns a path, without creating the file, named VID_yyyyMMdd_HHmmss.mp4 under the app's
     * private video folder. Only MEDIA_TYPE_VIDEO is handled; any other value, or a folder that
     * cannot be created, gives null. Two calls within the same second produce the same name.
     */
    private static File createVideoFile(Context context, int mediaType) {
        File mediaStorageDir = new File(context.getFilesDir(), AppConstants.videoFolder);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraVideo", "Failed to create directory MyCameraVideo.");
                return null;
            }
        }

        File mediaFile;
        Date now = new Date();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(now.getTime());
        if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"
                    + timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Requires MEDIA_TYPE_VIDEO and a creatable folder, because Uri.fromFile receives
     * createVideoFile's result directly.
     */
    private static Uri createVideoUri(Context context, int mediaType) {
        return Uri.fromFile(createVideoFile(context, mediaType));
    }

    /**
     * Rebuilds the video grid from one of two sources. It shows data only when connected and
     * broadcastFlag are both true, and an empty list then leaves the previous adapter in place. In
     * every other case data is ignored, and localItems is reset and refilled from the folder.
     * After either branch, the first file in the video folder supplies the thumbnail on
     * createdVideoButton.
     */
    private void showVideos(ArrayList<CallerItem> data) {
        imagesLayout.setVisibility(View.VISIBLE);
        createdRecycler.setVisibility(View.GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        videoRecycler.setLayoutManager(layoutManager);

        if (connected && broadcastFlag) {
            if (data.size() > 0) {
                // A fresh copy of data, so later clears of remoteItems in loadVideos do not change
                // the list this adapter holds.
                filteredItems = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    CallerItem item = data.get(i);
                    filteredItems.add(item);
                }

                // This adapter is not kept in videoAdapter, which only ever holds the local one.
                videoRecycler.setAdapter(new CallerAdapter(context, filteredItems, imagePaths, connected, this));
            }
        } else {
            // Emptied before loadLocalVideos runs, because its size guard would otherwise stop
            // adding once the old list matched the file count.
            localItems = new ArrayList<>();
            loadLocalVideos();
            videoAdapter = new CallerAdapter(context, localItems, imagePaths, connected, this);
            videoRecycler.setAdapter(videoAdapter);
        }

        File inputDir = new File(context.getFilesDir(), AppConstants.videoFolder);
        if (inputDir.exists()) {
            File[] inputArray = inputDir.listFiles();
            if (inputArray != null && inputArray.length > 0) {
                // Every pass reads element 0, so firstVideoPath ends up as the first file in
                // listFiles order. An empty folder leaves the button image as it is.
                for (int i = 0; i < inputArray.length; i++) {
                    String filePath = inputArray[0].getAbsolutePath();
                    firstVideoPath = filePath;
                }
                // The frame is decoded on the calling thread from the file chosen by the loop
                // above.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(firstVideoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                createdVideoButton.setImageBitmap(thumb);
            }
        }

    }

    /**
     * Entry point for every reload: first view, swipe refresh and local broadcast. It re-attaches
     * the two click listeners, samples the network state once, and then either enqueues the
     * Retrofit call or goes straight to showVideos. In the offline branch remoteItems is passed,
     * but showVideos ignores it because connected is false.
     */
    private void loadVideos() {
        createVideoButton.setOnClickListener(this);
        createdVideoButton.setOnClickListener(this);

        connected = LocationUtils.isNetworkAvailable(getActivity());
        if (connected) {
            ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
            Call<liveCallersceenbean> call = apiInterface.getBrileTo();
            call.enqueue(new Callback<liveCallersceenbean>() {
                @Override
                public void onFailure(Call<liveCallersceenbean> call, Throwable t) {
                    // On failure the flag is reset and the saved videos are shown.
                    VideoFragment.this.connected = false;
                    showVideos(remoteItems);
                }

                @Override
                public void onResponse(Call<liveCallersceenbean> call, Response<liveCallersceenbean> response) {
                    // An error status has no body: it is taken as a failure.
                    if (response.body() == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // mediaItems.clear() empties the previous response's list before the field is
                    // pointed at the new one; remoteItems is reused and refilled.
                    mediaItems.clear();
                    remoteItems.clear();
                    mediaItems = response.body().getBrileToApp().getBrileToMedia();
                    for (int i = 0; i < mediaItems.size(); i++) {
                        // Only categories equal to Video, ignoring case, add their callers. For
                        // example, categories Video, Image and VIDEO add the callers of the first
                        // and third entries.
                        if (mediaItems.get(i).getCategory().equalsIgnoreCase("Video")) {
                            remoteItems.addAll(mediaItems.get(i).getCaller());
                        }
                    }

                    showVideos(remoteItems);
                }
            });
        } else {
            showVideos(remoteItems);
        }
    }

    /**
     * Must run before loadVideos: it looks up every view and sets context, which loadVideos,
     * showVideos and both receivers use.
     */
    private void initViews() {
        videoRecycler = rootView.findViewById(R.id.recycler_video);
        createVideoButton = rootView.findViewById(R.id.iv_create_video);
        createdVideoButton = rootView.findViewById(R.id.iv_created_video);
        imagesLayout = rootView.findViewById(R.id.rl_images);
        createdRecycler = rootView.findViewById(R.id.recycler_created);
        videoLayout = rootView.findViewById(R.id.rl_video);
        createdEmptyImage = rootView.findViewById(R.id.iv_created_video_no_found);

        videoRecycler.setNestedScrollingEnabled(false);
        videoRecycler.setHasFixedSize(true);
        context = getActivity();
        // A builder with no settings yields a VM policy with no detections, and it replaces
        // whatever VM policy the process had.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Registered here and removed in onDestroy; refreshReceiver fires only for broadcasts sent
        // with this exact action string.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("custom-action-local-broadcast"));
        networkReceiver = new NetworkChangeReceiver();
        registerNetworkReceiver();
    }

    /**
     * Builds a three-option dialog from dialog_create_video: record with the camera (request code
     * 1), pick an existing video (request code 2), or cancel. Each option dismisses the dialog
     * after starting its activity.
     */
    private void showCreateDialog(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        contentView = view.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_create_video, contentView, false);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        // The window is read after create() so that the animation style and the transparent
        // background apply to this dialog before show().
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The variable names do not match the ids: galleryText holds tv_camera and starts
        // recording, while createdText holds tv_gallery and opens the picker.
        TextView galleryText = dialogView.findViewById(R.id.tv_camera);
        TextView createdText = dialogView.findViewById(R.id.tv_gallery);
        TextView cancelText =dialogView. findViewById(R.id.tv_cancel);

        galleryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // The camera app writes the clip to this app-private path, which it reaches
                // through the app's FileProvider. Request code 1 is handled in onActivityResult.
                recordedVideoUri = createVideoUri(context, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", new File(recordedVideoUri.getPath())));
                startActivityForResult(cameraIntent, 1);
                dialog.dismiss();
            }
        });

        createdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                pickPhoto.setType("video/*");
                // Request code 2 routes the result to the copy branch of onActivityResult.
                startActivityForResult(pickPhoto, 2);
                dialog.dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Switches from the downloadable grid to the user's own files. When the video folder holds at
     * least one file, createdRecycler shows them in two columns through VideoAdapter and
     * imagesLayout is hidden; handleBackPress undoes this. A missing or empty folder shows the
     * same long Snackbar instead.
     */
    private void showCreatedVideos() {
        File inputDir = new File(requireContext().getFilesDir(), AppConstants.videoFolder);
        if (inputDir.exists()) {
            File[] inputArray = inputDir.listFiles();
            if (inputArray.length > 0) {
                createdRecycler.setVisibility(View.VISIBLE);
                imagesLayout.setVisibility(View.GONE);
                GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
                createdRecycler.setLayoutManager(manager);
                createdAdapter = new VideoAdapter(context, inputArray);
                createdRecycler.setAdapter(createdAdapter);
            } else {
                // Each branch keeps its own Snackbar field, so the Cancel action can dismiss the
                // instance it belongs to from inside its listener.
                folderSnackbar = Snackbar
                        .make(videoLayout, "You are not created Video.", Snackbar.LENGTH_LONG)
                        .setAction("Cancel", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                folderSnackbar.dismiss();
                            }
                        });
                folderSnackbar.show();
            }
        } else {
            noFolderSnackbar = Snackbar
                    .make(videoLayout, "You are not created Video.", Snackbar.LENGTH_LONG)
                    .setAction("Cancel", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noFolderSnackbar.dismiss();
                        }
                    });
            noFolderSnackbar.show();
        }
    }

    /**
     * Called once permissions are granted in download; the loading view is passed on and becomes
     * downloadingView when the video download starts.
     */
    private void startVideoDownload(CallerItem item, final ImageView imageView) {
        downloadVideo(item, imageView);
    }

    /**
     * Fetches the item's thumbnail and video into the app's download folder, naming each file
     * after the last path segment of its URL. For example, a link ending in /media/clip.mp4 is
     * saved as clip.mp4, and a URL with no slash keeps its whole text as the name. If the previous
     * thumbnail download is still running, it is paused and the method returns at once without
     * touching the video download.
     */
    private void downloadVideo(CallerItem item, final ImageView imageView) {
        String thumbPath = item.getThumb();
        String fileName = "" + thumbPath.substring(thumbPath.lastIndexOf("/") + 1);
        if (Status.RUNNING == PRDownloader.getStatus(thumbDownloadId)) {
            PRDownloader.pause(thumbDownloadId);
            return;
        }
        File folder = new File(context.getFilesDir(), AppConstants.DOWNLOAD_FOLDER);
        thumbDownloadId = PRDownloader.download(item.getThumb(), folder + "", fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                    }

                    @Override
                    public void onError(Error error) {
                    }
                });

        String linkPath = item.getLink();
        String linkName = "" + linkPath.substring(linkPath.lastIndexOf("/") + 1);
        // Reached only when the thumbnail download was not running, so a new thumbnail download
        // has already been enqueued; a video download that is still running is then paused rather
        // than restarted.
        if (Status.RUNNING == PRDownloader.getStatus(linkDownloadId)) {
            PRDownloader.pause(linkDownloadId);
            return;
        }
        linkDownloadId = PRDownloader.download(item.getLink(), folder + "", linkName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // Each start or resume builds a new HUD. showDownloadProgress is called
                        // before downloadingView is set, which works because its first tick is
                        // posted 100 ms later.
                        progressHud = KProgressHUD.create(context)
                                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                                .setLabel("Please wait...");
                        showDownloadProgress();
                        progressHud.show();

                        downloadingView = imageView;
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                    }

                    @Override
                    public void onError(Error error) {
                    }
                });
    }

    /**
     * Registers once: on API 24+ the first call runs, on API 23 the second; below 23 nothing is
     * registered.
     */
    private void registerNetworkReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Animates the HUD bar on a timer rather than from the download's progress. The first tick
     * runs after 100 ms and each later one 50 ms apart, adding 1 each time, so the bar reaches 100
     * after 100 + 99 × 50 = 5050 ms and the loop stops. Until then every tick also hides
     * downloadingView. progressHud must be set before this is called.
     */
    private void showDownloadProgress() {
        progressHud.setMaxProgress(100);

        // The handler is bound to the looper of the thread that calls this method, so that thread
        // must have one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            int progress;

            @Override
            public void run() {
                progress++;
                progressHud.setProgress(progress);

                if (progress < 100) {
                    downloadingView.setVisibility(View.GONE);
                    handler.postDelayed(this, 50);
                }
            }
        }, 100);
    }

    /**
     * Copies sourceFile to destPath/targetName in 1 KB chunks, replacing any file of that name. A
     * missing source only logs a message, and any exception is printed and swallowed, so the
     * caller carries on with the target path either way.
     */
    private void copyFile(String sourceFile, String targetName, String destPath) {
        Log.d("inputPath", "" + sourceFile);
        Log.d("inputFile", "" + targetName);
        Log.d("outputPath", "" + destPath);

        File sourceLocation = new File(sourceFile);
        File targetLocation = new File(destPath + File.separator + targetName);

        Log.v("TAG", "sourceLocation: " + sourceLocation);
        Log.v("TAG", "targetLocation: " + targetLocation);

        try {
            String text = "Copy file failed. Source file missing.";
            if (sourceLocation.exists()) {
                InputStream is = new FileInputStream(sourceLocation);
                OutputStream os = new FileOutputStream(targetLocation);
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at the end of the stream, which ends the loop; with a non-empty
                // buffer it does not return 0.
                while ((len = is.read(buf)) > 0) {
                    os.write(buf, 0, len);
                }
                is.close();
                os.close();
                text = "Copy file successful.";
            }
            Log.v("TAG", "" + text);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the permissions needed to create a video and opens the chooser dialog only when all
     * of them are granted. API 33 and later ask for READ_MEDIA_VIDEO and CAMERA; older versions
     * ask for the two storage permissions and CAMERA. A permanent denial shows LocationUtils'
     * denied dialog, and a rationale request passes the token to LocationUtils, so the user's
     * answer can continue or cancel the request.
     */
    private void checkCameraPermissions(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(getActivity()).withPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        showCreateDialog(view);
                    }
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        LocationUtils.showPermissionDeniedDialog(getActivity());
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    LocationUtils.showPermissionDialog(getActivity(), token);
                }
            }).onSameThread().check();
        } else {
            Dexter.withContext(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        showCreateDialog(view);
                    }
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        LocationUtils.showPermissionDeniedDialog(getActivity());
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    LocationUtils.showPermissionDialog(getActivity(), token);
                }
            }).onSameThread().check();
        }
    }

    /**
     * Same permission sets and handling as checkCameraPermissions, but success opens the
     * created-videos grid instead of the chooser.
     */
    private void checkGalleryPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(getActivity()).withPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        showCreatedVideos();
                    }
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        LocationUtils.showPermissionDeniedDialog(getActivity());
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    LocationUtils.showPermissionDialog(getActivity(), token);
                }
            }).onSameThread().check();
        } else {
            Dexter.withContext(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        showCreatedVideos();
                    }
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        LocationUtils.showPermissionDeniedDialog(getActivity());
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    LocationUtils.showPermissionDialog(getActivity(), token);
                }
            }).onSameThread().check();
        }
    }

    /**
     * Both request codes send the "URI" extra as a Uri: code 1 forwards the capture result's, or
     * without one the output it was given; code 2 the copy inside the video folder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Intent cameraIntent = new Intent(getActivity(), SetVideoActivity.class);
                // The capture result's data Uri is used first; without one, the camera wrote to
                // recordedVideoUri, which is the file form of the path passed as EXTRA_OUTPUT.
                cameraIntent.putExtra("URI", imageReturnedIntent != null && imageReturnedIntent.getData() != null
                        ? imageReturnedIntent.getData() : recordedVideoUri);
                startActivity(cameraIntent);
            } else if (requestCode == 2) {
                Uri selectedVideo = imageReturnedIntent.getData();
                String[] filePathColumn = {MediaStore.Video.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
                // Only the first row is read, and its DATA column supplies the picked file's path.
                // Without a cursor, a row, that column or a path, nothing is copied or opened.
                if (cursor == null) {
                    return;
                }
                int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
                String pickedPath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                if (pickedPath == null) {
                    cursor.close();
                    return;
                }
                // The static selectedVideoPath first holds the picked source path and is then
                // overwritten with the path of the copy.
                AppConstants.selectedVideoPath = pickedPath;
                File videoFolder = new File(requireContext().getFilesDir(), AppConstants.videoFolder);
                if (!videoFolder.exists()) {
                    videoFolder.mkdir();
                }

                // Keeps the picked file's name, so /storage/emulated/0/DCIM/a.mp4 becomes
                // videoFolder/a.mp4; picking a file whose name already exists in the folder
                // replaces that file.
                String filename = AppConstants.selectedVideoPath.substring(AppConstants.selectedVideoPath.lastIndexOf("/") + 1);
                copyFile(AppConstants.selectedVideoPath, filename, String.valueOf(videoFolder));
                Log.d("SelectedVideoPath", videoFolder + "/" + filename);
                AppConstants.selectedVideoPath = videoFolder + "/" + filename;
                Intent galleryIntent = new Intent(getActivity(), SetVideoActivity.class);
                galleryIntent.putExtra("URI", Uri.fromFile(new File(AppConstants.selectedVideoPath)));
                startActivity(galleryIntent);

                cursor.close();
            }
        }
    }

    /**
     * Called by the host on back. It returns from the created-videos grid to the main grid, and
     * from the main grid it finishes the activity; if neither is visible, nothing happens.
     */
    public void handleBackPress() {
        if (createdRecycler.getVisibility() == View.VISIBLE) {
            createdRecycler.setVisibility(View.GONE);
            imagesLayout.setVisibility(View.VISIBLE);
        } else if (imagesLayout.getVisibility() == View.VISIBLE) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: swipeRefresh is found before it is used, and initViews sets context and
        // the views before loadVideos reads them.
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        swipeRefresh = rootView.findViewById(R.id.swipeToRefresh_video);
        initViews();
        loadVideos();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos();
                // Turned off as soon as loadVideos returns, so the spinner stops before an online
                // request has answered.
                swipeRefresh.setRefreshing(false);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches registerNetworkReceiver, which registers only on API 23 and later; unregistering
        // a receiver that was never registered throws IllegalArgumentException.
        if (networkReceiver != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            context.unregisterReceiver(networkReceiver);
        if (refreshReceiver != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
    }

    /**
     * Adapter callback for a tap on an item. The path is parsed into a Uri and passed to
     * SetVideoActivity under the key Selected, and the activity is started with the adapter's
     * context.
     */
    @Override
    public void openItem(int position, String path, boolean isImage, ImageView imageView, Context context) {
        Uri mediaUri = Uri.parse(path);
        Intent intent = new Intent(context, SetVideoActivity.class);
        intent.putExtra("Selected", mediaUri);
        context.startActivity(intent);
    }

    /**
     * Adapter callback for a download tap. The same permission sets as in the other checks gate
     * startVideoDownload, which receives the item and its loading view.
     */
    @Override
    public void download(int position, CallerItem item, Context context, ImageView imageView, final ImageView loadingView, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(getActivity()).withPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        startVideoDownload(item, loadingView);
                    }
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        LocationUtils.showPermissionDeniedDialog(getActivity());
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    LocationUtils.showPermissionDialog(getActivity(), token);
                }
            }).onSameThread().check();
        } else {
            Dexter.withContext(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        startVideoDownload(item, loadingView);
                    }
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        LocationUtils.showPermissionDeniedDialog(getActivity());
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    LocationUtils.showPermissionDialog(getActivity(), token);
                }
            }).onSameThread().check();
        }
    }

    /**
     * Fills localItems and imagePaths from the video folder. Files ending in jpg, in any case, go
     * to imagePaths; every other file becomes a CallerItem whose id is its index in the listing
     * and whose link is its absolute path. For example, a.mp4, b.jpg and c.mp4 give items with ids
     * 0 and 2 plus one image path. A missing folder leaves both lists as they were.
     */
    public void loadLocalVideos() {
        File inputDir = new File(context.getFilesDir(), AppConstants.videoFolder);

        if (inputDir.exists()) {
            videoFiles = inputDir.listFiles();
            imagePaths.clear();
            for (int i = 0; i < videoFiles.length; i++) {
                // Stops adding once localItems holds as many entries as the folder has files; this
                // only matters when the list was not emptied beforehand.
                if (localItems.size() != videoFiles.length) {
                    CallerItem item = new CallerItem();
                    item.setId(String.valueOf(i));
                    // A name with no dot makes lastIndexOf return -1, so the whole path becomes
                    // the extension and the file counts as a video.
                    String extension = videoFiles[i].getAbsolutePath().substring(videoFiles[i].getAbsolutePath().lastIndexOf(".") + 1);
                    if (extension.equalsIgnoreCase("jpg")) {
                        imagePaths.add(videoFiles[i].getAbsolutePath());
                    } else {
                        item.setLink(videoFiles[i].getAbsolutePath());
                        localItems.add(item);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the two header buttons registered in loadVideos; clicks from any other id are
        // ignored.
        switch (v.getId()) {
            case R.id.iv_create_video:
                checkCameraPermissions(v);
                break;
            case R.id.iv_created_video:
                checkGalleryPermissions();
                break;
        }
    }
}
