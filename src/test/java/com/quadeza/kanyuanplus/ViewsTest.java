/*
 * Robolectric tests for three custom views: WebErrView's text, image and retry for each error
 * type, RxRoundProgressBar's progress width, and TitleBar's title, right button, right text and
 * back behaviour. The views are built directly in an empty activity, not inflated from a layout.
 */
package com.quadeza.kanyuanplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadeza.kanyuanplus.title.TitleBar;
import com.quadeza.kanyuanplus.widget.RxRoundProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.common.text.CommonText;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void errorViewShowsEachTypeAndRetries() {
        // Built here with the two-argument constructor, and at the end with the one-argument one,
        // which must inflate the same tip view.
        WebErrView view = new WebErrView(activity, null);
        TextView tip = view.findViewById(R.id.tip_content);
        view.setErrorTpe(WebErrView.ErrorType.WebNoNet);
        assertEquals(CommonText.noNetMessage(), tip.getText().toString());
        // getCreatedFromResId shows which drawable resource the image was set from.
        assertEquals(R.drawable.problem_network, shadowOf(((ImageView) view.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        view.setErrorTpe(WebErrView.ErrorType.WebPageErr);
        assertEquals(CommonText.pageErrMessage(), tip.getText().toString());
        assertEquals(R.drawable.problem_404, shadowOf(((ImageView) view.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        TextView reload = view.findViewById(R.id.reload_btn);
        assertEquals(CommonText.retryLabel(), reload.getText().toString());
        List<String> retries = new ArrayList<>();
        view.setListen(() -> retries.add("retry"));
        reload.performClick();
        assertEquals(1, retries.size());
        WebErrView built = new WebErrView(activity);
        built.setErrorTpe(WebErrView.ErrorType.WebNoNet);
        assertEquals(CommonText.noNetMessage(), ((TextView) built.findViewById(R.id.tip_content)).getText().toString());
    }

    @Test
    public void progressWidthFollowsProgressOverMax() {
        RxRoundProgressBar bar = new RxRoundProgressBar(activity, null);
        LinearLayout progress = bar.findViewById(R.id.layout_progress);
        int[] widths = new int[3];
        float[] values = {0, 50, 100};
        for (int i = 0; i < 3; i++) {
            // Called directly with a 200-pixel width because the bar is never laid out; the widths
            // match (200 − 2 × 5) × progress / 100, giving 0, 95 and 190.
            bar.setupLayout(progress, 100, 200, values[i], 10, 5, 0xFF3F8EF7, true);
            widths[i] = progress.getLayoutParams().width;
        }
        assertEquals(0, widths[0]);
        assertEquals(95, widths[1]);
        assertEquals(190, widths[2]);
    }

    @Test
    public void titleBarBackButtonAndRightButtonListener() {
        TitleBar bar = new TitleBar(activity);
        bar.setTitle("标题");
        assertEquals("标题", ((TextView) bar.findViewById(R.id.tvTitle)).getText().toString());
        List<View> clicks = new ArrayList<>();
        bar.setRightButtonListener(clicks::add);
        assertEquals(View.VISIBLE, bar.getRightButton().getVisibility());
        bar.getRightButton().performClick();
        assertEquals(1, clicks.size());
        // setRightText returns the bar, so the text listener chains on, and the same list counts
        // clicks from both right controls.
        bar.setRightText("完成").setRightTextListener(clicks::add);
        bar.findViewById(R.id.tvNext).performClick();
        assertEquals(2, clicks.size());
        // The left button finishes the hosting activity.
        bar.getLeftButton().performClick();
        assertTrue(activity.isFinishing());
    }
}
