/*
 * A fragment that shows a two-column grid of background caller images, lets the user crop a new
 * photo, and shows the photos they have made. In onCreateView, initViews binds views and registers
 * two receivers, loadBrileTo fetches the remote media list, and loadCreatedThumbnail fills the
 * created-photo button. showItems uses the remote list only when both isNetworkAvailable and
 * isConnected are true. Otherwise loadLocalItems rebuilds the grid from files that downloadFiles
 * saved to the download folder. A cropped image is saved to the created-photo folder by
 * saveBitmap, and loadCreatedPhotos later lists it there.
 */
package app.gif;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import app.location.LocationUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.BrileTo.Interface.ApiInterface;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.CallerItem;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.BrileToMediaItem;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.liveCallersceenbean;
import sparking.mobile.location.lions.llc.BrileTo.receiver.NetworkChangeReceiver;
import sparking.mobile.location.lions.llc.BrileTo.ui.Activity.SetImageActivity;

import app.brileto.adapter.CallerPhotoAdapter;
import app.brileto.adapter.PhotoAdapter;

import listener.CallerItemClickListener;

import utils.AppConstants;

import api.RetrofitClient;

/**
 * Implements View.OnClickListener for the create and created-photo buttons, and
 * CallerItemClickListener so the grid adapter can report item taps back here.
 */
public class CallerPhotoFragment extends androidx.fragment.app.Fragment implements View.OnClickListener, CallerItemClickListener {


    /**
     * Listing of the download folder taken by loadLocalItems. It is static, so every instance
     * shares the latest listing.
     */
    private static File[] localFiles;
    private Context appContext;
    /**
     * Set from LocationUtils in loadBrileTo and cleared when the request fails. It also goes to
     * the adapters as their network flag.
     */
    private boolean isNetworkAvailable = false;
    /**
     * Replaced with the response's media list on each successful fetch.
     */
    private List<BrileToMediaItem> mediaItems = new ArrayList<>();
    /**
     * Items built from downloaded full images. It is static and is replaced with a new list in
     * showItems before loadLocalItems refills it.
     */
    private static ArrayList<CallerItem> localItems = new ArrayList<>();
    /**
     * Callers gathered from every media category named "Background", in any letter case.
     */
    private ArrayList<CallerItem> backgroundItems = new ArrayList<>();
    private RecyclerView photoRecycler, createdRecycler;
    private CallerPhotoAdapter localAdapter;
    private PhotoAdapter createdAdapter;
    ImageView createPhotoButton, createdPhotoView, noCreatedPhotoView;
    /**
     * Absolute paths of downloaded files whose names start with "bg_thumb". It is static, is
     * cleared and refilled only by loadLocalItems, and goes to both grid adapters.
     */
    private static ArrayList<String> backgroundThumbPaths = new ArrayList<>();
    RelativeLayout photoLayout;
    private RelativeLayout imagesLayout;
    CropImageView cropImageView;
    private MediaScannerConnection mediaScanner;
    /**
     * Path of the created photo shown on the created-photo button, set by loadCreatedThumbnail.
     */
    private String lastImagePath;
    SwipeRefreshLayout swipeRefresh;
    private KProgressHUD progressDialog;
    private View rootView;
    private Snackbar photoEmptySnackbar;
    private Snackbar createdEmptySnackbar;
    /**
     * Copy of the remote items given to the online adapter.
     */
    private ArrayList<CallerItem> filteredItems = new ArrayList<>();

    /**
     * PRDownloader ids of the last thumbnail and full-image downloads. The next downloadFiles call
     * checks them to pause a running download instead of starting another.
     */
    private int thumbDownloadId, linkDownloadId;
    /**
     * View hidden by the timed progress runnable. It is set in the link download's start callback.
     */
    private ImageView progressImageView;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Set only by customActionReceiver from its "name" extra. It starts false, so showItems reads
     * the local folder until a broadcast reports true.
     */
    private boolean isConnected;

    public CallerPhotoFragment() {
        // Required empty public constructor
    }

    /**
     * Called from onActivityResult with the cropper's result. It decides whether SetImageActivity
     * gets a saved file path or a bitmap in a static field.
     */
    private void handleCropResult(CropImage.ActivityResult result) {
        // The saved copy, the activity start and the bitmap handoff happen only when
        // result.getError() is null.
        if (result.getError() == null) {
            Uri cropUri = result.getUri();
            try {
                // A copy of the crop is written to the created-photo folder before
                // SetImageActivity opens, so it later appears in loadCreatedPhotos. SetImageActivity
                // gets the copy's plain path, as the created-photo list hands one over.
                cropUri = Uri.parse(saveBitmap(MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), result.getUri())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(getActivity(), SetImageActivity.class);
            // The cropper's sample size is passed on with either kind of result.
            intent.putExtra("SAMPLE_SIZE", result.getSampleSize());
            // With a uri, the image goes in the "URI" extra. Without one, the bitmap is passed in
            // the static previewBitmap field and cut to an oval first when the crop shape is oval.
            if (result.getUri() != null) {
                intent.putExtra("URI", cropUri);
            } else {
                Bitmap bitmap = result.getBitmap();
                if (cropImageView.getCropShape() == CropImageView.CropShape.OVAL) {
                    bitmap = CropImage.toOvalBitmap(bitmap);
                }
                SetImageActivity.previewBitmap = bitmap;
            }
            startActivity(intent);
        }
    }

    /**
     * Shows the background grid, hides the created grid and builds a 2-column vertical grid.
     */
    private void showItems(ArrayList<CallerItem> items) {
        imagesLayout.setVisibility(View.VISIBLE);
        createdRecycler.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(appContext, 2, LinearLayoutManager.VERTICAL, false);
        photoRecycler.setLayoutManager(gridLayoutManager);
        // Both flags must be true for the remote list. For example, if the API call succeeded but
        // no broadcast has set isConnected, the local folder is used.
        if (isNetworkAvailable && isConnected) {
            // With an empty remote list, no new adapter is set and the grid keeps its previous
            // adapter.
            if (items.size() > 0) {
                filteredItems = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    CallerItem item = items.get(i);
                    filteredItems.add(item);
                }
                photoRecycler.setAdapter(new CallerPhotoAdapter(appContext, filteredItems, backgroundThumbPaths, isNetworkAvailable, this));
            }
        } else {
            // A fresh list lets the size guard in loadLocalItems start from zero, so every
            // downloaded file is read again.
            localItems = new ArrayList<>();
            loadLocalItems();
            localAdapter = new CallerPhotoAdapter(appContext, localItems, backgroundThumbPaths, isNetworkAvailable, this);
            photoRecycler.setAdapter(localAdapter);
        }

    }

    /**
     * Sets the button listeners, checks the network, and either fetches the media list or falls
     * back to showItems straight away. It runs again on each swipe refresh and on each local
     * broadcast.
     */
    private void loadBrileTo() {
        createPhotoButton.setOnClickListener(this);
        createdPhotoView.setOnClickListener(this);
        // The result of this check decides whether a request is made at all.
        isNetworkAvailable = LocationUtils.isNetworkAvailable(getActivity());
        if (isNetworkAvailable) {
            // A non-cancellable spinner covers the request. Each path through the callbacks
            // dismisses it.
            final KProgressHUD progress = KProgressHUD.create(appContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.0f);
            progress.show();
            Retrofit retrofitClient = RetrofitClient.getClient();
            ApiInterface brileToData = retrofitClient.create(ApiInterface.class);
            // Retrofit runs the call off the main thread and delivers both callbacks on the main
            // thread, where the views are changed.
            Call<liveCallersceenbean> call = brileToData.getBrileTo();
            call.enqueue(new Callback<liveCallersceenbean>() {
                @Override
                public void onResponse(Call<liveCallersceenbean> call, Response<liveCallersceenbean> response) {
                    // An error status has no body: it is taken as a failure.
                    if (response.body() == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    progress.dismiss();
                    // Both lists are emptied before the refill, so repeated loads do not pile up
                    // items.
                    mediaItems.clear();
                    backgroundItems.clear();
                    mediaItems = response.body().getBrileToApp().getBrileToMedia();
                    // Only callers of categories matching "Background" without regard to case are
                    // kept. Two categories named "Background" and "background" would both add
                    // their callers.
                    for (int i = 0; i < mediaItems.size(); i++) {
                        if (mediaItems.get(i).getCategory().equalsIgnoreCase("Background")) {
                            backgroundItems.addAll(mediaItems.get(i).getCaller());
                        }
                    }
                    showItems(backgroundItems);
                }

                @Override
                public void onFailure(Call<liveCallersceenbean> call, Throwable t) {
                    // On failure the flag is cleared and the grid is built from the download
                    // folder.
                    progress.dismiss();
                    // Clearing the flag sends showItems down the download-folder branch.
                    isNetworkAvailable = false;
                    showItems(backgroundItems);
                }
            });
        } else {
            // When offline, no request is made, and the grid comes from the download folder.
            showItems(backgroundItems);
        }
    }

    /**
     * Must run before anything that uses the bound views or appContext.
     */
    private void initViews() {
        photoRecycler = rootView.findViewById(R.id.recycler_photo);
        createdRecycler = rootView.findViewById(R.id.recycler_created);
        createPhotoButton = rootView.findViewById(R.id.iv_create_photo);
        createdPhotoView = rootView.findViewById(R.id.iv_created_photo);
        imagesLayout = rootView.findViewById(R.id.rl_images);
        photoLayout = rootView.findViewById(R.id.rl_photo);
        noCreatedPhotoView = rootView.findViewById(R.id.iv_created_photo_no_found);
        photoRecycler.setNestedScrollingEnabled(false);
        photoRecycler.setHasFixedSize(true);
        // appContext must be set before the receivers below are registered, and before
        // loadBrileTo and showItems use it.
        appContext = getActivity();
        // Each broadcast on this action updates isConnected and reloads the grid. It is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(customActionReceiver,
                new IntentFilter("custom-action-local-broadcast"));
        // The network receiver is created here so that registerNetworkReceiver and onDestroy work
        // on the same instance.
        networkReceiver = new NetworkChangeReceiver();
        registerNetworkReceiver();
    }

    /**
     * Lists the created-photo folder. If it has files, it swaps the background grid for a 2-column
     * grid of them. Otherwise it shows a snackbar with the same message, whether the folder is
     * empty or missing.
     */
    private void loadCreatedPhotos() {
        File folder = new File(requireContext().getFilesDir(), AppConstants.CREATED_PHOTO_FOLDER);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files.length > 0) {
                createdRecycler.setVisibility(View.VISIBLE);
                imagesLayout.setVisibility(View.GONE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(appContext, 2, LinearLayoutManager.VERTICAL, false);
                createdRecycler.setLayoutManager(gridLayoutManager);
                // PhotoAdapter gets the File array in the order listFiles returns.
                createdAdapter = new PhotoAdapter(appContext, files);
                createdRecycler.setAdapter(createdAdapter);
            } else {
                photoEmptySnackbar = Snackbar.make(photoLayout, "You are not created Photo.", Snackbar.LENGTH_LONG)
                        .setAction("Cancel", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The Cancel action only dismisses this snackbar.
                                photoEmptySnackbar.dismiss();
                            }
                        });
                photoEmptySnackbar.show();
            }
        } else {
            createdEmptySnackbar = Snackbar.make(photoLayout, "You are not created Photo.", Snackbar.LENGTH_LONG)
                    .setAction("Cancel", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            createdEmptySnackbar.dismiss();
                        }
                    });
            createdEmptySnackbar.show();
        }
    }

    /**
     * Opens the cropper locked to a 9:16 aspect ratio. Passing this fragment routes the result to
     * its onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropper() {
        CropImage.activity()
                .setAspectRatio(9, 16)
                .start(requireContext(), this);
    }


    private void downloadItem(CallerItem item, ImageView imageView) {
        // The ImageView passed here is the one the progress runnable hides.
        downloadFiles(item, imageView);
    }

    /**
     * Starts two PRDownloader jobs into the app's download folder, the item's thumbnail and then
     * its full image. Each file is named after the last path segment of its URL, and
     * loadLocalItems later sorts these files by the "bg_thumb" prefix.
     */
    private void downloadFiles(final CallerItem item, final ImageView imageView) {
        String thumbURI = item.getThumb();
        // For "a/b/bg_thumb_7.png" this gives "bg_thumb_7.png". A URL without "/" gives index -1 +
        // 1 = 0, so the whole string is used.
        final String thumbName = ""+(thumbURI.substring(thumbURI.lastIndexOf("/")+1));
        Status linkStatus = PRDownloader.getStatus(thumbDownloadId);
        // If the earlier thumbnail download still reports RUNNING, its id goes to PRDownloader.pause and the
        // method returns before either download starts.
        if (Status.RUNNING == linkStatus) {
            PRDownloader.pause(thumbDownloadId);
            return;
        }

        File sdCard = new File(appContext.getFilesDir(), AppConstants.DOWNLOAD_FOLDER);
        // sdCard + "" turns the folder into the directory path string that PRDownloader expects.
        // The returned id is stored for the status check on the next call.
        thumbDownloadId = PRDownloader.download(item.getThumb(), sdCard + "", thumbName)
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

        // The full image goes into the same folder, so its name must not start with "bg_thumb" if
        // it is to be listed as an image.
        String linkURI = item.getLink();
        final String linkName = ""+(linkURI.substring(linkURI.lastIndexOf("/")+1));
        Status status = PRDownloader.getStatus(linkDownloadId);
        // This check comes after the thumbnail job has already been started, so returning here
        // leaves that new thumbnail download running.
        if (Status.RUNNING == status) {
            PRDownloader.pause(linkDownloadId);
            return;
        }

        sdCard = new File(appContext.getFilesDir(), AppConstants.DOWNLOAD_FOLDER);
        linkDownloadId = PRDownloader.download(item.getLink(), sdCard + "", linkName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // The HUD and its timed progress start only when the full-image download
                        // starts or resumes, not for the thumbnail.
                        progressDialog = KProgressHUD.create(appContext)
                                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                                .setLabel("Please wait...");
                        showDownloadProgress();
                        progressDialog.show();
                        // This is assigned after showDownloadProgress, but the runnable's first
                        // run is delayed 100 ms, so the view is set before it is hidden.
                        progressImageView = imageView;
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
     * Registers for connectivity broadcasts on API 23 and above. Both branches do the same thing,
     * and below API 23 nothing is registered, which matches the API check in onDestroy.
     */
    private void registerNetworkReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
             appContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
             appContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Loads one created photo into the created-photo button with Glide.
     */
    private void loadCreatedThumbnail() {
        File folder = new File(requireContext().getFilesDir(), AppConstants.CREATED_PHOTO_FOLDER);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // Each pass assigns files[0], so the path is the first entry in listFiles
                    // order. With an empty array, lastImagePath keeps its earlier value.
                    lastImagePath = files[0].getAbsolutePath();
                }
                BitmapFactory.decodeFile(lastImagePath);
                com.bumptech.glide.Glide.with(appContext).load(lastImagePath).into(createdPhotoView);
            }
        }
    }

    /**
     * Fills the bar over time rather than from PRDownloader progress. The first step runs after
     * 100 ms and the rest every 50 ms, so i reaches 100 at 100 + 99 × 50 = 5050 ms.
     */
    private void showDownloadProgress() {
        progressDialog.setMaxProgress(100);
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            int i = 0;
            @Override
            public void run() {
                // The counter lives in the runnable, so each showDownloadProgress call starts
                // again from 0.
                i++;
                progressDialog.setProgress(i);
                if (i < 100) {
                    // The view is hidden on each step while i < 100. At i = 100 the runnable stops
                    // posting itself.
                    progressImageView.setVisibility(View.GONE);
                    handler.postDelayed(this,50);
                }
            }
        };
        handler.postDelayed(runnable, 100);
    }

    /**
     * Asks for media-image read and camera access on API 33 and above, and storage read/write plus
     * camera below that. The cropper opens only when all are granted.
     */
    private void requestCropPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(getActivity())
                    .withPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                startCropper();
                            }
                            // This runs separately from the grant check, so a permanent denial
                            // shows the settings dialog even in the same report.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                LocationUtils.showPermissionDeniedDialog(getActivity());
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // The token is passed on, so the dialog can continue or cancel the
                            // pending request.
                            LocationUtils.showPermissionDialog(getActivity(),token);
                        }
                    }).onSameThread().check();

        } else {
            Dexter.withContext(getActivity())
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                startCropper();
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                LocationUtils.showPermissionDeniedDialog(getActivity());
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            LocationUtils.showPermissionDialog(getActivity(),token);
                        }
                    }).onSameThread().check();
        }
    }

    /**
     * The same permission gate as requestCropPermissions, but a full grant lists the created
     * photos instead of opening the cropper.
     */
    private void requestCreatedPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(getActivity())
                    .withPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                loadCreatedPhotos();
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                LocationUtils.showPermissionDeniedDialog(getActivity());
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            LocationUtils.showPermissionDialog(getActivity(),token);
                        }
                    }).onSameThread().check();

        } else {
            Dexter.withContext(getActivity())
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                loadCreatedPhotos();
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                LocationUtils.showPermissionDeniedDialog(getActivity());
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            LocationUtils.showPermissionDialog(getActivity(),token);
                        }
                    }).onSameThread().check();
        }
    }

    /**
     * Uses views bound in initViews, so it must not be called before onCreateView.
     */
    public void handleBackPress() {
        // Back first returns from the created-photo grid to the background grid. Only when the
        // background grid is showing does it call finish() on its activity. If neither is visible, nothing
        // happens.
        if (createdRecycler.getVisibility() == View.VISIBLE) {
            createdRecycler.setVisibility(View.GONE);
            imagesLayout.setVisibility(View.VISIBLE);
        } else if (imagesLayout.getVisibility() == View.VISIBLE) {
            getActivity().finish();
        }
    }

    /**
     * Only the cropper's request code is handled here. Other results go only to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the crop activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            handleCropResult(result);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo, container, false);
        swipeRefresh = rootView.findViewById(R.id.swipeToRefresh_photo);
        // initViews must run before loadBrileTo, because it binds the views, sets appContext
        // and registers the receivers that loading relies on.
        initViews();
        loadBrileTo();
        // Runs after loadBrileTo has queued its request, so the button thumbnail does not wait for
        // the network.
        loadCreatedThumbnail();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs the whole load again, including the network check and the request, on each
                // pull.
                loadBrileTo();
                // The refresh indicator is cleared as soon as the request is queued. The progress
                // HUD from loadBrileTo covers the wait instead.
                swipeRefresh.setRefreshing(false);
            }
        });
        return rootView;
    }

    /**
     * Writes the bitmap as a full-quality JPEG into the created-photo folder and asks the media
     * scanner to index it. It returns the file path on success.
     */
    public String saveBitmap(Bitmap bitmap) {
        // The name comes from the timestamp down to the second, so two saves in the same second
        // get the same name and the second save replaces the first file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File sdCard = new File(requireContext().getFilesDir(), AppConstants.CREATED_PHOTO_FOLDER);
        // mkdirs creates the folder and any missing parents on the first save.
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        File file = new File(sdCard, timeStamp + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                scanMediaFile(file.toString());
                return file.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return e.getMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appContext.unregisterReceiver(networkReceiver);
        }

        if (customActionReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(customActionReceiver);
        }
    }

    /**
     * Field initialisers run before onCreateView, so this receiver exists by the time initViews
     * registers it.
     */
    private BroadcastReceiver customActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "name" extra counts as disconnected and loads from the
            // download folder.
            isConnected = intent.getBooleanExtra("name", false);
            loadBrileTo();
        }
    };

    /**
     * Connects to the media scanner, scans the path once connected, and disconnects when the scan
     * completes. The connection lives in mediaScanner so both callbacks can reach it.
     */
    public void scanMediaFile(final String path) {
        mediaScanner = new MediaScannerConnection(getActivity(), new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                mediaScanner.scanFile(path, null);
                Log.i("msClient obj", "connection established");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                mediaScanner.disconnect();
                Log.i("msClient obj", "scan completed");
            }
        });
        mediaScanner.connect();
    }

    /**
     * Called by the adapter on an item tap. Only thumb is used, and it is parsed to a Uri and
     * passed under "Selected".
     */
    @Override
    public void openPhoto(int id, String thumb, boolean visibility, ImageView progress, Context context) {
        Uri uri = Uri.parse(thumb);
        Intent intent = new Intent(context, SetImageActivity.class);
        intent.putExtra("Selected", uri);
        context.startActivity(intent);

    }

    /**
     * Called by the adapter to fetch an item, behind the same permission gate as the other
     * actions. On a full grant, the progress view becomes the view that the timed progress hides.
     */
    @Override
    public void downloadPhoto(int id, CallerItem item, Context context, ImageView view, ImageView progress, String thumbURI) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(getActivity())
                    .withPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                downloadItem(item, progress);
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                LocationUtils.showPermissionDeniedDialog(getActivity());
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            LocationUtils.showPermissionDialog(getActivity(),token);
                        }
                    }).onSameThread().check();
        } else {
            Dexter.withContext(getActivity())
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                downloadItem(item, progress);
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                LocationUtils.showPermissionDeniedDialog(getActivity());
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            LocationUtils.showPermissionDialog(getActivity(),token);
                        }
                    }).onSameThread().check();
        }

    }

    /**
     * Rebuilds localItems and backgroundThumbPaths from the download folder. showItems calls it
     * after replacing localItems with an empty list.
     */
    public void loadLocalItems() {
        //collect downloaded background files, splitting thumbnails from full images
        File file = new File(requireContext().getFilesDir(), AppConstants.DOWNLOAD_FOLDER);
        if (file.exists()) {
            // Stored in the static field, so other instances see this listing too.
            localFiles = file.listFiles();
            backgroundThumbPaths.clear();
            for (int i = 0; i < localFiles.length; i++) {
                // Starting from an empty list, the count can never reach the file count when
                // thumbnails are present, so every file is read. For [bg_thumb_a, img_a,
                // bg_thumb_b, img_b], two items are made, with ids "1" and "3", because the id is
                // the file's index.
                if (localItems.size() != localFiles.length) {
                    CallerItem item = new CallerItem();
                    String imageName = localFiles[i].getAbsolutePath().substring(localFiles[i].getAbsolutePath().lastIndexOf("/") + 1);
                    item.setId(String.valueOf(i));
                    // An index of 0 means the name starts with "bg_thumb". Such files go only to
                    // the thumbnail path list.
                    if (imageName.indexOf("bg_thumb") == 0) {
                        //add thumb
                        backgroundThumbPaths.add(localFiles[i].getAbsolutePath());
                    } else {
                        //add image
                        item.setLink(localFiles[i].getAbsolutePath());
                        localItems.add(item);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listeners for both views are set in loadBrileTo, which onCreateView calls.
        switch (view.getId()) {
            case R.id.iv_create_photo:
                requestCropPermissions();
                break;
            case R.id.iv_created_photo:
                requestCreatedPermissions();
                break;
        }
    }


}
