/*
 * Downloads a url with OkHttp into a directory under external storage, names the file after the
 * url's last path segment, and reports progress, completion or failure to a listener. The request
 * runs asynchronously, so listener calls come from an OkHttp worker thread rather than the
 * caller's thread. The body is copied in 2048-byte chunks, with the running total pushed after
 * each chunk, and both streams are closed whatever the outcome. A lazily created singleton holds
 * one shared client.
 */
package app.common;

import androidx.annotation.NonNull;

import android.os.Environment;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {
    private static FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient();

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    @NonNull
    private String fileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private String createStorageDir(String storageDir) throws IOException {
        // The path is taken relative to the external storage root, e.g. "Download/app" under that
        // root.
        File file = new File(Environment.getExternalStorageDirectory(), storageDir);
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    public interface DownloadListener2 {
        void onComplete(File file);

        void onError();

        void onProgress(DownloadProgress progressInfo);
    }

    /**
     * Returns at once and results arrive later on a background thread, so any UI work in the
     * listener must be posted to the main thread.
     */
    public void download(String url, String storageDir, final DownloadListener2 listener) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("下载失败:", String.valueOf(e.getMessage()));
                // Connection errors, timeouts and cancellations arrive here without any response.
                listener.onError();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int len;
                byte[] buf = new byte[2048];
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // Non-2xx responses are turned into an exception so they reach onError through
                    // the catch below.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String storage = createStorageDir(storageDir);
                    // contentLength is -1 when the server sends no length, so totalBytes can be -1
                    // and any percentage shown must allow for that.
                    long total = response.body().contentLength();

                    File file = new File(storage, fileName(url));
                    fos = new FileOutputStream(file);

                    long sum = 0;
                    // 推送进度
                    DownloadProgress progressInfo = new DownloadProgress(sum, total);

                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        progressInfo.bytesDownloaded = sum;
                        listener.onProgress(progressInfo);
                    }
                    fos.flush();
                    listener.onComplete(file);
                } catch (Exception e) {
                    // Any failure, including one thrown by the listener's own onProgress or
                    // onComplete, ends in onError, and a partly written file stays on disk.
                    listener.onError();
                } finally {
                    // Close errors are ignored so they cannot override the result already
                    // reported.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }

            }
        });
    }

    public class DownloadProgress {
        public long bytesDownloaded;
        public long totalBytes;

        public DownloadProgress(long bytesDownloaded, long totalBytes) {
            this.bytesDownloaded = bytesDownloaded;
            this.totalBytes = totalBytes;
        }
    }
}
