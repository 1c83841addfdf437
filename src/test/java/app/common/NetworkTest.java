/*
 * Robolectric tests run the network helpers against a loopback TestServer: FileDownloader's
 * success path and its three failure paths, and GlideImageLoader's load variants, pausing and a
 * finished activity. Downloads finish on other threads, so Recorder counts down a latch from
 * onComplete or onError and the test waits up to ten seconds. Image results arrive through the
 * main looper, so the tests idle it until a decoded bitmap appears. Native graphics mode makes PNG
 * encoding, decoding and scaling real, so bitmap sizes can be asserted.
 */
package app.common;

import static app.common.TestServer.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkTest {

    /**
     * Every body served to a Recorder is 5000 bytes, matching the total asserted in onProgress.
     */
    private static class Recorder implements FileDownloader.DownloadListener2 {
        /**
         * A count of one, so whichever of onComplete or onError fires first releases the waiting
         * test.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final List<Long> progress = new ArrayList<>();
        File file;
        boolean error;

        public void onComplete(File file) {
            this.file = file;
            done.countDown();
        }

        public void onError() {
            error = true;
            done.countDown();
        }

        public void onProgress(FileDownloader.DownloadProgress info) {
            assertEquals(5000, info.totalBytes);
            progress.add(info.bytesDownloaded);
        }
    }

    @Test
    public void downloadWritesTheFileWithProgress() throws Exception {
        // Non-zero first and last bytes make a truncated or shifted file fail the array
        // comparison.
        byte[] body = new byte[5000];
        body[0] = 1;
        body[4999] = 2;
        Recorder recorder = new Recorder();
        try (TestServer server = new TestServer(body)) {
            // storageDir is taken relative to external storage, and the file keeps the last path
            // segment of the URL, as the assertion below checks.
            FileDownloader.getInstance().download(server.url("/files/clip.mp4"), "kanyuan", recorder);
            assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        }
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "kanyuan/clip.mp4"), recorder.file);
        assertArrayEquals(body, Files.readAllBytes(recorder.file.toPath()));
        // Only the final progress report is pinned: it must equal the full 5000 bytes.
        assertEquals(5000L, (long) recorder.progress.get(recorder.progress.size() - 1));
    }

    private static void assertError(String url, String storageDir) throws Exception {
        Recorder recorder = new Recorder();
        FileDownloader.getInstance().download(url, storageDir, recorder);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertTrue(recorder.error);
    }

    @Test
    public void refusedConnectionErrorStatusAndUnwritableStorageReachOnError() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a free port with nothing listening, so
        // the first download is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertError("http://127.0.0.1:" + port + "/x.mp4", "kanyuan");
        // A plain file named blocker means no directory can be made under it, so the blocker/sub
        // download must fail.
        File blocker = new File(android.os.Environment.getExternalStorageDirectory(), "blocker");
        assertTrue(blocker.createNewFile());
        try (TestServer server = new TestServer(new byte[5000])) {
            // /missing makes the server answer 404; the download must fail and leave no file
            // behind.
            assertError(server.url("/missing/gone.mp4"), "kanyuan");
            assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "kanyuan/gone.mp4").exists());
            assertError(server.url("/files/clip.mp4"), "blocker/sub");
        }
    }

    private static Bitmap shown(ImageView view) throws InterruptedException {
        idleUntil(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() != 64);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void glideImageLoaderLoadsFromTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlideImageLoader loader = GlideImageLoader.getInstance();
        try (TestServer server = new TestServer(TestServer.png(400, 200))) {
            String url = server.url("/p.png");
            ImageView plain = new ImageView(activity);
            // Requests made while paused are held: after 200 ms and an idle the view is still
            // empty, and resuming lets the 400 by 200 image arrive.
            loader.pauseRequests(activity);
            loader.loadImage(activity, url, plain);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(plain.getDrawable());
            loader.resumeRequests(activity);
            assertEquals(400, shown(plain).getWidth());

            ImageView sized = new ImageView(activity);
            loader.loadImage(activity, sized, url, 100, 100);
            // Asked for 100 by 100, the 400 by 200 image comes back 50 high, consistent with
            // keeping its 2:1 ratio.
            assertEquals(50, shown(sized).getHeight());

            ImageView cover = new ImageView(activity);
            loader.loadAlbumCover(activity, url, cover);
            // The album cover and grid variants apply their own sizing; the test pins the
            // resulting heights at 90 and 200.
            assertEquals(90, shown(cover).getHeight());

            ImageView grid = new ImageView(activity);
            loader.loadGridImage(activity, url, grid);
            assertEquals(200, shown(grid).getHeight());

            // Once the activity is finished, a load for it leaves the view empty even after
            // waiting and idling.
            activity.finish();
            ImageView late = new ImageView(activity);
            loader.loadImage(activity, url, late);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(late.getDrawable());
        }
    }
}
