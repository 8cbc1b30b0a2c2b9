/*
 * Shows a two-column grid of caller GIFs, taken from the server when the network is up and from
 * files downloaded earlier otherwise. fetchGifs checks the network, requests the media list with
 * Retrofit, keeps the callers of every item whose category is GIF, and passes them to showItems,
 * which builds a CallerGifAdapter from either that list or a scan of the download folder. A local
 * broadcast carrying a connection flag and a swipe refresh both run fetchGifs again. When the
 * adapter calls downloadGif, Dexter asks for storage or media permission, and PRDownloader then
 * saves the thumbnail and the file into the app's download folder. openGif opens SetGifActivity
 * with the file's URI.
 */
package app.gif;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import app.location.LocationUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.RetrofitClient;
import listener.GifActionListener;
import utils.AppConstants;
import app.brileto.adapter.CallerGifAdapter;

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
import sparking.mobile.location.lions.llc.BrileTo.ui.Activity.SetGifActivity;

public class GifFragment extends androidx.fragment.app.Fragment implements GifActionListener {
    /**
     * Grid list, given a two-column vertical GridLayoutManager in initViews.
     */
    RecyclerView recyclerGif;

    SwipeRefreshLayout swipeRefresh;
    /**
     * These three lists and the file array are static, so every instance of this fragment shares
     * them and they outlive the view.
     */
    private static File[] storedFiles;
    private static ArrayList<CallerItem> gifItems = new ArrayList<>();
    private static ArrayList<String> jpgPaths = new ArrayList<>();
    private View rootView;
    private Context context;
    private ImageView pendingImage;
    /**
     * Callers from the last successful response; reused when the request fails or there is no
     * network, and cleared at the start of each successful response.
     */
    private ArrayList<CallerItem> callerItems=new ArrayList<>();
    private NetworkChangeReceiver networkReceiver;
    /**
     * Set only by connectionReceiver and false until its first broadcast, so the server list is
     * not shown until that broadcast reports a connection.
     */
    private boolean networkConnected;
    /**
     * Rechecked on every fetchGifs call and forced to false when the request fails.
     */
    private  boolean hasNetwork=false;
    private List<BrileToMediaItem> mediaItems=new ArrayList<>();
    private CallerGifAdapter gifAdapter;
    private KProgressHUD progressHud;
    private static ArrayList<CallerItem> gifCallerItems=new ArrayList<>();

    private int spanCount=4;


    /**
     * Reads the boolean extra "name", defaulting to false when it is absent, then fetches again so
     * the grid follows the new state.
     */
    private BroadcastReceiver connectionReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            networkConnected=intent.getBooleanExtra("name",false);
            fetchGifs();
        }
    };
    /**
     * The server list is used only when both flags are true; otherwise the grid is rebuilt from
     * local files. With both true and an empty list, the current adapter is left as it is.
     */
    private void showItems(ArrayList<CallerItem> callerItems){

        if(hasNetwork && networkConnected){

            if (callerItems.size()>0){
                // A fresh list is filled, so the callerItems.clear() of a later response does not
                // empty the list this adapter holds.
                gifCallerItems=new ArrayList<>();
                for (int i=0; i<callerItems.size(); i++){
                    CallerItem item=callerItems.get(i);
                    gifCallerItems.add(item);

                }
                CallerGifAdapter callerAdapter=new CallerGifAdapter(context,gifCallerItems,jpgPaths,hasNetwork,this);

                recyclerGif.setAdapter(callerAdapter);

            }
        }
        else {
            // Reset first because loadLocalGifs adds items only while gifItems.size() differs from
            // the file count.
            gifItems=new ArrayList<>();
            loadLocalGifs();
            gifAdapter=new CallerGifAdapter(context,gifItems,jpgPaths,hasNetwork,this);
            recyclerGif.setAdapter(gifAdapter);
        }
    }
    private void fetchGifs(){
        // With no network, no request is made and the callers kept from the last response are
        // shown.
        hasNetwork= LocationUtils.isNetworkAvailable(getActivity());
        if (hasNetwork){
            // This local HUD, not the progressHud field, is the one dismissed in both callbacks
            // below.
            KProgressHUD progressHud=KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait...");
            progressHud
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0f)
                    .show();
            Retrofit retrofit= RetrofitClient.getClient();
            ApiInterface apiInterface = retrofit.create(ApiInterface.class);
            Call<liveCallersceenbean> callerResponseCall = apiInterface.getBrileTo();
            callerResponseCall.enqueue(new Callback<liveCallersceenbean>() {
                @Override
                public void onFailure(Call<liveCallersceenbean> call, Throwable t) {
                    progressHud.dismiss();
                    hasNetwork=false;
                    // The downloaded items are shown instead.
                    showItems(callerItems);
                }

                @Override
                public void onResponse(Call<liveCallersceenbean> call, Response<liveCallersceenbean> response) {
                    // An error status has no body: it is taken as a failure.
                    if (response.body() == null) {
                        // The HUD is dismissed inside onFailure. For example, a 500 status becomes
                        // IOException("HTTP 500"), hasNetwork turns false, and showItems takes the
                        // local-file branch.
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    progressHud.dismiss();
                    mediaItems.clear();
                    callerItems.clear();
                    // equalsIgnoreCase matches "GIF", "gif" or "Gif"; the callers of all matching
                    // items are joined in response order.
                    mediaItems=response.body().getBrileToApp().getBrileToMedia();
                    for (int i=0; i<mediaItems.size(); i++){
                        if (mediaItems.get(i).getCategory().equalsIgnoreCase("GIF"))
                        callerItems.addAll(mediaItems.get(i).getCaller());
                    }
                    showItems(callerItems);
                }
            });
        }else {
            showItems(callerItems);
        }
    }

    private void initViews() {
        // Runs before fetchGifs: context is set here and is needed for both receiver
        // registrations, the HUD and the adapters.
        recyclerGif=rootView.findViewById(R.id.recycler_gif);
        swipeRefresh=rootView.findViewById(R.id.swipeToRefresh);
        context=getActivity();
        LocalBroadcastManager.getInstance(context).registerReceiver(connectionReceiver,new IntentFilter("custom-action-local-broadcast"));
        networkReceiver = new NetworkChangeReceiver();
        registerConnectivityReceiver();
        GridLayoutManager layoutManager=new GridLayoutManager(context,2,RecyclerView.VERTICAL,false);
        recyclerGif.setLayoutManager(layoutManager);


    }

    /**
     * Hold the ids of the last file and thumbnail downloads; both start at 0 before any download
     * is made.
     */
    private int linkDownloadId;
    private int thumbDownloadId;
    // A running download is paused instead of being started again
    private void downloadItem(final CallerItem item, final ImageView image) {
        // The file name is the text after the last "/", so ".../media/clip.jpg" gives "clip.jpg";
        // with no "/", lastIndexOf gives -1 and the whole link is used.
        String thumbLink = item.getThumb();
        String thumbFileName = "" + thumbLink.substring(thumbLink.lastIndexOf("/") + 1);
        if (Status.RUNNING == PRDownloader.getStatus(thumbDownloadId)) {
            // Returning here means that while the thumbnail is still running, the main file is
            // neither paused nor started.
            PRDownloader.pause(thumbDownloadId);
            return;
        } else {
            File folder = new File(requireContext().getFilesDir(), AppConstants.DOWNLOAD_FOLDER);
            thumbDownloadId = PRDownloader.download(item.getThumb(), String.valueOf(folder), thumbFileName)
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

        }
        String videoLink = item.getLink();
        String fileName = "" + videoLink.substring(videoLink.lastIndexOf("/") + 1);
        // Unlike the thumbnail branch, pausing here ends the method only because it is the last
        // step.
        if (Status.RUNNING == PRDownloader.getStatus(linkDownloadId)) {
            PRDownloader.pause(linkDownloadId);
        } else {
            File folder = new File(requireContext().getFilesDir(), AppConstants.DOWNLOAD_FOLDER);
            linkDownloadId = PRDownloader.download(item.getLink(), String.valueOf(folder), fileName)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                            // The determinate HUD goes in the field so animateProgress can update
                            // it. The bar follows a timer, not the download, since onProgress does
                            // nothing.
                            progressHud = KProgressHUD.create(context)
                                    .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                                    .setLabel("Please wait...");
                            animateProgress();
                            progressHud.show();
                            // Set after animateProgress is called, but its first tick waits 100
                            // ms, so by then pendingImage already refers to this image.
                            pendingImage=image;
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
    }

    private void registerConnectivityReceiver() {
        // Registered once; below API 23 no connectivity receiver is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }
    /**
     * Counts 1 to 100: the first tick comes after 100 ms and each later one after 50 ms, so the
     * bar fills in about 100 + 99 × 50 = 5050 ms. Every tick below 100 hides pendingImage; at 100
     * the loop stops posting, and the HUD is not dismissed here.
     */
    private void animateProgress() {
        progressHud.setMaxProgress(100);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            int count;
            @Override
            public void run() {
                count++;
                progressHud.setProgress(count);
                if (count < 100) {
                    pendingImage.setVisibility(View.GONE);
                    handler.postDelayed(this, 50);
                }
            }
        }, 100);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // initViews must run before fetchGifs, which uses the recycler and context it sets.
        rootView = inflater.inflate(R.layout.fragment_gif, container, false);
        initViews();
        fetchGifs();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchGifs();
                // Cleared at once because fetchGifs only enqueues the request and shows its own
                // HUD.
                swipeRefresh.setRefreshing(false);
            }
        });
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same API 23 check as registerConnectivityReceiver, so the receiver is unregistered only
        // where it was registered.
        if (networkReceiver != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.unregisterReceiver(networkReceiver);
        }
        if (connectionReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(connectionReceiver);
        }
    }
    // load Stored Image, Gifs onThumbnail List[]
    public void  loadLocalGifs(){
        // Each file ending in "jpg" goes to jpgPaths, which is sorted again after every add. Any
        // other file becomes a CallerItem whose id is its index and whose link is its absolute
        // path. File.listFiles gives no fixed order, so the ids can change between scans.
        File folder = new File(requireContext().getFilesDir(), AppConstants.DOWNLOAD_FOLDER);
        if (folder.exists()){
            storedFiles = folder.listFiles();
            jpgPaths.clear();
            for (int i = 0; i<storedFiles.length; i++){
                // Compares with the total file count, jpg files included. So with clip.gif and
                // clip.jpg, both files are still processed because gifItems stays below 2.
                if (gifItems.size()!=storedFiles.length){
                    CallerItem item=new CallerItem();
                    item.setId(String.valueOf(i));
                    // The extension is the text after the last "."; a path with no dot yields the
                    // whole path, which is not "jpg", so that file becomes a GIF item.
                    String ext = storedFiles[i].getAbsolutePath().substring(storedFiles[i].getAbsolutePath()
                            .lastIndexOf(".") + 1);
                    if (ext.equalsIgnoreCase("jpg")){
                        jpgPaths.add(storedFiles[i].getAbsolutePath());
                        Collections.sort(jpgPaths);
                    }else {
                        item.setLink(storedFiles[i].getAbsolutePath());
                        gifItems.add(item);
                    }
                }
            }
        }
    }
    @Override
    public void downloadGif(int position, final CallerItem item, Context context, ImageView onDownload, final ImageView image, String status) {
        // Android 13 and later ask for READ_MEDIA_IMAGES; older versions ask for both
        // external-storage permissions. The download starts only when every permission asked for
        // is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(getActivity())
                    .withPermissions(Manifest.permission.READ_MEDIA_IMAGES)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                downloadItem(item,image);
                            }
                            // Checked apart from the grant, so a permanent denial shows the
                            // settings dialog even though nothing is downloaded.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                LocationUtils.showPermissionDeniedDialog(getActivity());
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest>
                                                                               permissions, PermissionToken token) {
                            // The token is handed to the dialog, which decides whether Dexter asks
                            // again.
                            LocationUtils.showPermissionDialog(getActivity(), token);
                        }
                    }).onSameThread().check();

        } else {
            Dexter.withContext(getActivity())
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                downloadItem(item,image);
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                LocationUtils.showPermissionDeniedDialog(getActivity());
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest>
                                                                               permissions, PermissionToken token) {
                            LocationUtils.showPermissionDialog(getActivity(), token);
                        }
                    }).onSameThread().check();
        }
    }
    @Override
    public void openGif(int position, String gifPath, boolean status, ImageView onDownload, Context context) {
        Uri path=Uri.fromFile(new File(gifPath));
        Intent intent=new Intent(context, SetGifActivity.class);
        intent.putExtra("Selected",path);
        context.startActivity(intent);
    }
}
