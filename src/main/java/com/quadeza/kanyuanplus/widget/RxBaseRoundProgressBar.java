/*
 * The subclass layout is inflated into this view, the background layout is painted as a grey
 * rounded rectangle with padding, and then the subclass hooks run to read attributes, set up views
 * and add listeners, in that order. setMax, setProgress and size changes all lead to drawProgress,
 * which hands the current max, progress, width and the blue progress colour to the subclass's
 * setupLayout.
 */
package com.quadeza.kanyuanplus.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quadeza.kanyuanplus.R;

/**
 * Rounded progress bar: the subclass's layout holds a background layout and a progress layout,
 * and setupLayout sizes the progress layout whenever the max, the progress or the width changes.
 */
public abstract class RxBaseRoundProgressBar extends LinearLayout {
    /**
     * Radius and padding are raw pixels, not dp, and are passed unchanged to setupLayout.
     */
    private static final int RADIUS = 10;
    private static final int PADDING = 5;
    private static final int BACKGROUND_COLOR = Color.parseColor("#E5E5E5");
    private static final int PROGRESS_COLOR = Color.parseColor("#3F8EF7");

    private LinearLayout progressLayout;
    /**
     * Starts at 100, so progress acts as a percentage until setMax is called.
     */
    private float max = 100;
    private float progress;

    public RxBaseRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RxBaseRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        LinearLayout backgroundLayout = findViewById(R.id.layout_background);
        GradientDrawable background = createGradientDrawable(BACKGROUND_COLOR);
        background.setCornerRadius(RADIUS);
        backgroundLayout.setBackground(background);
        backgroundLayout.setPadding(PADDING, PADDING, PADDING, PADDING);
        progressLayout = findViewById(R.id.layout_progress);
        // The hooks run after both layouts are found and styled, so they can rely on the inflated
        // views.
        initAttributes(context, attrs);
        initViews();
        initListeners();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initAttributes(Context context, AttributeSet attrs);

    public abstract void setupLayout(LinearLayout roundLayout, float maxProgress, float contentWidth, float curProgress, int radius, int padding, int color, boolean isFirst);

    public GradientDrawable createGradientDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    public void setMax(float max) {
        this.max = max;
        drawProgress();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        drawProgress();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After the layout pass that gave the width, not inside it.
        post(this::drawProgress);
    }

    private void drawProgress() {
        // Width is 0 before the first layout; calls made then only store the value, and the draw
        // posted from onSizeChanged applies it later.
        if (getWidth() > 0) {
            setupLayout(progressLayout, max, getWidth(), progress, RADIUS, PADDING, PROGRESS_COLOR, true);
        }
    }
}
