/*
 * Supplies the layout id and the sizing step for a rounded progress bar built on
 * RxBaseRoundProgressBar. setupLayout gives the passed LinearLayout a GradientDrawable background
 * from createGradientDrawable with equal corner radii. It then sets the layout's width to the
 * progress share of the content width minus padding on both sides. The view, listener and
 * attribute init hooks do nothing here.
 */
package com.quadeza.kanyuanplus.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quadeza.kanyuanplus.R;

public class RxRoundProgressBar extends RxBaseRoundProgressBar {

    public RxRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RxRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_round_corner_progress_bar;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
    }

    @Override
    public void setupLayout(LinearLayout roundLayout, float maxProgress,  float contentWidth, float curProgress, int radius, int padding, int color, boolean isFirst) {
        GradientDrawable bgDrawable = createGradientDrawable(color);
        // Integer division shrinks the radius by half the padding. For example, radius 10 and
        // padding 5 give 10 - 2 = 8.
        radius = radius - padding / 2;
        // Eight values form four x/y radius pairs, one per corner, so every corner gets the same
        // circular radius.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        bgDrawable.setCornerRadii(radii);
        // View.setBackground exists from API 16. Older versions use setBackgroundDrawable, which
        // does the same job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            roundLayout.setBackground(bgDrawable);
        } else {
            roundLayout.setBackgroundDrawable(bgDrawable);
        }

        // Example: maxProgress 100, contentWidth 200, curProgress 50 and padding 5 give 50
        // * (200 - 10) / 100 = 95 px. A maxProgress of 0 makes the divisor 0, and the float-to-int
        // cast then saturates.
        int layoutWidth = (int)(curProgress * (contentWidth - padding * 2) / maxProgress);
        // This edits the layout's existing params in place. roundLayout must already have params,
        // as views inflated into a parent do, or para.width would throw.
        ViewGroup.LayoutParams para = roundLayout.getLayoutParams();
        para.width = layoutWidth;
        roundLayout.setLayoutParams(para);
    }
}
