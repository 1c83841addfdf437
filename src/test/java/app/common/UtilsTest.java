/*
 * Robolectric tests for ToastUtils, UrlUtils and Base64Util. The toast test checks that calls from
 * a worker thread still show on the main looper, that empty text shows nothing, and that a new
 * toast cancels the one before it. The URL test pins edge cases: ints that are missing or not
 * numeric give 0, absent strings give empty text, and parseQueryParams decodes values and drops
 * empty keys and empty values.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void toastsFromAWorkerThreadShowOneAtATime() throws Exception {
        // The worker is joined before the main looper is idled, so both calls have been made by
        // the time the posted toasts run.
        Thread worker = new Thread(() -> {
            ToastUtils.showLongText("第一条");
            ToastUtils.showShortText("");
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        Toast first = ShadowToast.getLatestToast();
        assertEquals("第一条", ShadowToast.getTextOfLatestToast());
        ToastUtils.showShortText("第二条");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第二条", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(first).isCancelled());
        // Two toasts in total, because the empty text showed none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void urlParamsAndQueries() {
        Uri uri = Uri.parse("http://a.com/p?n=5&s=x&e=");
        assertEquals(5, UrlUtils.getIntParam(uri, "n"));
        // s=x is not a number and e= is empty, and both give 0, as does a null Uri.
        assertEquals(0, UrlUtils.getIntParam(uri, "s"));
        assertEquals(0, UrlUtils.getIntParam(uri, "e"));
        assertEquals(0, UrlUtils.getIntParam(null, "n"));
        assertEquals("x", UrlUtils.getStringParam(uri, "s"));
        assertEquals("", UrlUtils.getStringParam(uri, "missing"));
        assertEquals("http://a.com/p", UrlUtils.stripQuery("http://a.com/p?n=5"));
        // getQuery answers for a custom scheme, returns null for an http URL without a query, and
        // returns empty text when there is no scheme.
        assertEquals("n=5", UrlUtils.getQuery("myapp://a.com/p?n=5"));
        assertNull(UrlUtils.getQuery("http://a.com/p"));
        assertEquals("", UrlUtils.getQuery("no scheme"));

        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("url", "http://b.com/x?y=1&z=2");
        expected.put("k", "v 1");
        // The url value runs to the end of the string, so &z=2 stays inside it, while =1 and e=
        // are dropped.
        assertEquals(expected, UrlUtils.parseQueryParams("http://a.com/p?k=v%201&=1&e=&url=http%3A%2F%2Fb.com%2Fx%3Fy%3D1&z=2"));
        assertTrue(UrlUtils.parseQueryParams("http://a.com/p").isEmpty());
        expected.clear();
        expected.put("imageurl", "x");
        expected.put("k", "v");
        assertEquals(expected, UrlUtils.parseQueryParams("http://a.com/p?imageurl=x&k=v"));
    }

    @Test
    public void base64RoundTrip() {
        assertEquals("aGk=", Base64Util.encodeBase64("hi"));
        assertEquals("看远", Base64Util.decodeBase64(Base64Util.encodeBase64("看远")));
    }
}
