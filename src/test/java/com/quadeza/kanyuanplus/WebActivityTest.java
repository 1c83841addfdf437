/*
 * Tests WebActivity under Robolectric by calling its JavaScript bridge and its WebViewClient as a
 * page would, then checking dialogs, toasts, saved files and views. start() builds a fresh
 * activity before each test, and the bridge is read back from the WebView's shadow. Confirmed
 * saves fetch from a local TestServer, while the cancel paths use an address on port 1, where no
 * test server is started. A save ends with a toast holding the saved file's path after a fixed
 * prefix, so the helpers wait on that toast with idleUntil and then open the file.
 */
package com.quadeza.kanyuanplus;

import static app.common.TestServer.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quadeza.kanyuanplus.widget.RxRoundProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.common.TestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebActivityTest {
    private WebActivity activity;
    private ShadowWebView web;

    @Before
    public void start() {
        // setup() runs create, start, resume and visible, so the views exist and onCreate's work,
        // including the first page load, has run before any test.
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        web = shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    private WebActivity.JavaScriptBridge bridge() {
        // This is the object the activity registered with addJavascriptInterface under "android";
        // the tests call its methods directly instead of through page script.
        return (WebActivity.JavaScriptBridge) web.getJavascriptInterface("android");
    }

    private void clickLatestDialog(int which) {
        // Idling first runs queued main-thread work, so the dialog raised by the bridge call is
        // the latest one when its button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    private static File toastedFile(String prefix) throws InterruptedException {
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw while
        // waiting. For example, with the prefix 图片已保存到, a toast 图片已保存到/p/a.jpg yields the file
        // /p/a.jpg.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(prefix));
        return new File(ShadowToast.getTextOfLatestToast().substring(prefix.length()));
    }

    private static void assertJpeg(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // FF D8 is the JPEG start-of-image marker, so a PNG served by the test ends up re-encoded
        // as JPEG rather than copied byte for byte.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
    }

    @Test
    public void startShowsTheAppNameAndLoadsTheHomePageWithTheBridge() {
        assertEquals("Kanyuan Plus", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(activity.getString(R.string.home_url), web.getLastLoadedUrl());
        assertEquals(activity, bridge().activity);
    }

    @Test
    public void saveImageWritesAJpegOnConfirmAndToastsOnCancel() throws Exception {
        try (TestServer server = new TestServer(TestServer.png(40, 20))) {
            bridge().saveImage(server.url("/a.png"));
            clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
            assertJpeg(toastedFile("图片已保存到"));
        }
        bridge().saveImage("http://127.0.0.1:1/a.png");
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("取消保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveVideoDownloadsWithProgressOnConfirmAndToastsOnCancel() throws Exception {
        // 5000 zero bytes ending in 7: a copy cut short or padded fails the array comparison.
        byte[] video = new byte[5000];
        video[4999] = 7;
        RxRoundProgressBar bar = activity.findViewById(R.id.progress_bar);
        try (TestServer server = new TestServer(video, new CountDownLatch(1))) {
            bridge().saveVideo(server.url("/v.mp4"));
            clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
            // The bar is laid out before the bytes come.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Releasing the gate lets the held response go out; the saved file must then match all
            // 5000 bytes.
            server.gate.countDown();
            assertArrayEquals(video, Files.readAllBytes(toastedFile("已保存到").toPath()));
        }
        // Once done, the bar is hidden and its inner view is left 10 px narrower than the bar; for
        // example, a 300 px bar leaves 290.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(bar.getWidth() - 10, bar.findViewById(R.id.layout_progress).getLayoutParams().width);
        bridge().saveVideo("http://127.0.0.1:1/v.mp4");
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("取消保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareResultSavesTheImageOnSuccessAndToastsAnyOtherMessage() throws Exception {
        try (TestServer server = new TestServer(TestServer.png(40, 20))) {
            bridge().shareResult("分享成功", server.url("/s.png"));
            assertJpeg(toastedFile("图片已保存到"));
        }
        File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        // Counting the pictures first lets the check after the failed save prove that no file was
        // left behind.
        int saved = pictures.list().length;
        // An HTML body cannot be decoded as an image, so this share must end with the 图片保存失败
        // toast.
        try (TestServer server = new TestServer("<html>not found</html>".getBytes())) {
            bridge().shareResult("分享成功", server.url("/s.png"));
            idleUntil(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(saved, pictures.list().length);
        // Any message other than 分享成功 is shown as the toast itself.
        bridge().shareResult("分享失败", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageErrorsShowTheErrorViewAndRetryReloads() {
        WebView view = activity.findViewById(R.id.web_view);
        WebViewClient client = web.getWebViewClient();
        WebErrView errView = activity.findViewById(R.id.err_view);
        // An HTTP error on a subresource leaves the error view hidden; only a main-frame error
        // switches it to WebPageErr.
        client.onReceivedHttpError(view, request(false), null);
        assertEquals(View.GONE, errView.getVisibility());
        client.onReceivedHttpError(view, request(true), null);
        assertEquals(WebErrView.ErrorType.WebPageErr, errView.errorType);
        // A connection error then replaces the type with WebNoNet, and the view stays visible.
        client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", web.getLastLoadedUrl());
        assertEquals(WebErrView.ErrorType.WebNoNet, errView.errorType);
        assertEquals(View.VISIBLE, errView.getVisibility());
        // Retry hides the error view and calls reload exactly once.
        activity.findViewById(R.id.reload_btn).performClick();
        assertEquals(View.GONE, errView.getVisibility());
        assertEquals(1, web.getReloadInvocations());
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // Only isForMainFrame varies between calls; getUrl and getRequestHeaders return null.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return null;
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
