package r2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the PRDownloader stand-in (see g_2): one download, built by g_2.a(...), given its
 * listeners and started by K(...), which returns its id.
 */
public final class DownloadRequest {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private f_2 startListener;
    private d_2 pauseListener;
    private b_2 cancelListener;
    private e_2 progressListener;
    volatile k_2 status = k_2.QUEUED;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** Builds the request. */
    public DownloadRequest a() {
        return this;
    }

    public DownloadRequest F(f_2 listener) {
        startListener = listener;
        return this;
    }

    public DownloadRequest D(d_2 listener) {
        pauseListener = listener;
        return this;
    }

    public DownloadRequest C(b_2 listener) {
        cancelListener = listener;
        return this;
    }

    public DownloadRequest E(e_2 listener) {
        progressListener = listener;
        return this;
    }

    /** Starts the download and returns its id; the listener hears of its end. */
    public int K(final c_2 listener) {
        final int id = nextId.getAndIncrement();
        g_2.requests.put(id, this);
        status = k_2.RUNNING;
        g_2.executor.execute(() -> run(listener));
        return id;
    }

    private void run(c_2 listener) {
        post(() -> {
            if (startListener != null) startListener.a();
        });
        File file = new File(dirPath, fileName);
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (status != k_2.RUNNING) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    final i_2 progress = new i_2(done, total);
                    post(() -> {
                        if (progressListener != null) progressListener.a(progress);
                    });
                }
            }
            if (status != k_2.RUNNING) {
                file.delete();
                post(() -> {
                    if (pauseListener != null) pauseListener.onPause();
                });
                return;
            }
            status = k_2.COMPLETED;
            post(listener::a);
        } catch (Exception e) {
            file.delete();
            status = k_2.FAILED;
            post(() -> listener.b(new a_2(e)));
        }
    }

    private static void post(Runnable runnable) {
        g_2.mainThread.post(runnable);
    }
}
