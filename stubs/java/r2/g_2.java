package r2;

import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the PRDownloader library (not served by any registry), under the short names the
 * app calls: a(url, dirPath, fileName) makes a request, b(id) tells its status, c(id) pauses it.
 * Requests download over HTTP on a background thread and report to their listeners on the main
 * thread.
 */
public final class g_2 {
    static final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    static final ExecutorService executor = Executors.newCachedThreadPool();
    static final Handler mainThread = new Handler(Looper.getMainLooper());

    private g_2() {
    }

    /** A download of url into dirPath/fileName; started by the request's K(...). */
    public static DownloadRequest a(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    /** The status of the download with this id (UNKNOWN for an id never started). */
    public static k_2 b(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        return request == null ? k_2.UNKNOWN : request.status;
    }

    /** Pauses the download with this id: its transfer stops and its pause listener is told. */
    public static void c(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        if (request != null && request.status == k_2.RUNNING) {
            request.status = k_2.PAUSED;
        }
    }
}
