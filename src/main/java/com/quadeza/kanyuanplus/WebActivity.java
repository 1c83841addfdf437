/*
 * A single WebView loads the home_url string with JavaScript on, and main-frame failures bring up
 * an error view whose retry hides it and reloads the page. Page script calls the bridge, and the
 * bridge wraps each request in a runnable posted to the UI thread. saveRemoteImageFor fetches an
 * image with one shared OkHttp client, decodes it and writes it to the public Pictures folder.
 * startDownload hands a URL to FileDownloader and mirrors its progress on the round progress bar.
 * Both report their outcome as toasts.
 */
package com.quadeza.kanyuanplus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadeza.kanyuanplus.title.TitleBar;
import com.quadeza.kanyuanplus.widget.RxRoundProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.common.BitmapOutputStream;
import app.common.FileDownloader;
import app.common.ToastUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the page named by home_url; the page reaches the app through JavaScriptBridge.
 */
public class WebActivity extends Activity {
    /**
     * One client for the whole process, reused by every image save, so OkHttp's connection pool
     * and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private WebView webView;
    private WebErrView errView;
    private RxRoundProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(getAppTitle(this));
        progressBar = findViewById(R.id.progress_bar);
        errView = findViewById(R.id.err_view);
        // The listener is set before webView is assigned; the lambda reads the field only when
        // retry is clicked, by which time onCreate has set it.
        errView.setListen(() -> {
            errView.setVisibility(View.GONE);
            webView.reload();
        });
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptBridge(this), "android");
        webView.setWebViewClient(new WebViewClient() {
            // Reached only for the main frame.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Every such error is shown as the no-network type, whatever errorCode and
                // description say.
                showError(WebErrView.ErrorType.WebNoNet);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Failed subresources such as a missing image are ignored; only a failed page
                // response switches to the page-error view.
                if (request.isForMainFrame()) {
                    showError(WebErrView.ErrorType.WebPageErr);
                }
            }
        });
        // Loading starts only after the client is installed, so errors from this first load reach
        // the handlers above.
        webView.loadUrl(getString(R.string.home_url));
    }

    /**
     * The error view covers the page until its retry listener hides it again.
     */
    private void showError(WebErrView.ErrorType type) {
        errView.setErrorTpe(type);
        errView.setVisibility(View.VISIBLE);
    }

    public static String getAppTitle(Context context) {
        return context.getString(R.string.app_name);
    }

    /**
     * Blocks on the network, so it runs off the main thread.
     */
    public static void saveRemoteImageFor(Activity activity, String url) {
        // try-with-resources closes the response on every exit, including the IOException thrown
        // below for a non-image body.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            // A body that is no image, such as an error page, makes no file.
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            // If the folder cannot be made, opening the file below fails and the catch shows the
            // failure toast.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            // The inner try closes the file stream before the success toast, so the toast appears
            // only after the bytes are written and the stream closed.
            try (BitmapOutputStream out = new BitmapOutputStream(new FileOutputStream(file))) {
                out.writeBitmap(bitmap);
                out.flush();
            }
            ToastUtils.showLongText("图片已保存到" + file.getPath());
        } catch (Exception e) {
            // Any failure in the request, the decode or the write ends here in the single failure
            // toast.
            ToastUtils.showLongText("图片保存失败");
        }
    }

    /**
     * The directory name is passed as storageDir, which FileDownloader resolves under external
     * storage, so files land in its Download folder.
     */
    public void startDownload(String url) {
        progressBar.setVisibility(View.VISIBLE);
        FileDownloader.getInstance().download(url, Environment.DIRECTORY_DOWNLOADS, new FileDownloader.DownloadListener2() {
            @Override
            public void onComplete(File file) {
                // Listener calls may come from a worker thread, so view changes go through
                // runOnUiThread, while ToastUtils posts its toast itself.
                runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                ToastUtils.showLongText("已保存到" + file.getPath());
            }

            @Override
            public void onError() {
                runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                ToastUtils.showLongText("下载失败");
            }

            @Override
            public void onProgress(FileDownloader.DownloadProgress progressInfo) {
                // The same object is updated for every chunk, so its values are read here.
                long total = progressInfo.totalBytes;
                long done = progressInfo.bytesDownloaded;
                // Max is set before progress so the second redraw uses the current total; both
                // setters take floats, so the longs widen.
                runOnUiThread(() -> {
                    progressBar.setMax(total);
                    progressBar.setProgress(done);
                });
            }
        });
    }

    /**
     * Added to the page as window.android; each call runs its task on the UI thread.
     */
    public static class JavaScriptBridge {
        /**
         * The runnables below are given this bridge itself rather than the activity.
         */
        public final WebActivity activity;

        public JavaScriptBridge(WebActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void saveImage(String url) {
            // WebView calls JavascriptInterface methods on a background thread, hence the hop to
            // the UI thread before any dialog is shown.
            activity.runOnUiThread(new SaveImageDialogRunnable(this, url));
        }

        @JavascriptInterface
        public void saveVideo(String url) {
            activity.runOnUiThread(new SaveVideoDialogRunnable(this, url));
        }

        @JavascriptInterface
        public void shareResult(String message, String link) {
            activity.runOnUiThread(new ShareResultRunnable(this, message, link));
        }
    }
}
