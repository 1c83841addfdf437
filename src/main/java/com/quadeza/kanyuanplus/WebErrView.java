/*
 * Shows an error page inside this LinearLayout and switches its picture and tip text between a
 * no-network state and a page-error state. Both constructors call initView, which inflates the
 * layout, caches the image, tip and reload views, and wires the reload click. The click reads
 * retryListener when it happens, so setListen may be called before or after construction, but it
 * must be called before the first click.
 */
package com.quadeza.kanyuanplus;

import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.text.CommonText;

public class WebErrView extends LinearLayout {

    public enum ErrorType {
        WebNoNet,
        WebPageErr
    }

    public interface OnRetryListener {
        void onRetry();
    }

    private ImageView errorImage;
    private TextView tipText;
    private TextView reloadButton;
    /**
     * Holds the last type passed to setErrorTpe. It is null until that method runs.
     */
    public WebErrView.ErrorType errorType;
    /**
     * Read only inside the reload click handler. It stays null until setListen stores a listener.
     */
    public OnRetryListener retryListener;

    /**
     * Needs the child views from initView, which both constructors inflate. The reload label is
     * reset on every call.
     */
    public void setErrorTpe(WebErrView.ErrorType errorTpe) {
        errorType = errorTpe;
        // A switch on a null enum reference throws NullPointerException. A null type is stored on
        // the previous line and then fails here, before any view changes.
        switch (errorType) {
            case WebNoNet:
                errorImage.setImageResource(R.drawable.problem_network);
                tipText.setText(CommonText.noNetMessage());
                break;
            case WebPageErr:
                errorImage.setImageResource(R.drawable.problem_404);
                tipText.setText(CommonText.pageErrMessage());
                break;
        }
        // findViewById returns null when the inflated layout has no reload_btn. In that case the
        // label update is skipped.
        if(reloadButton!=null){
            reloadButton.setText(CommonText.retryLabel());
        }
    }

    public void setListen(final OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public WebErrView(Context context) {
        super(context);
        initView(context);
        System.out.print("WebErrView------111");
    }

    public WebErrView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        System.out.print("WebErrView------222222");
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to
        // WebErrView. The findViewById calls below then search those children.
        LayoutInflater.from(context).inflate(R.layout.web_err_view,this);
        errorImage = findViewById(R.id.imageView);
        tipText=findViewById(R.id.tip_content);
        reloadButton = findViewById(R.id.reload_btn);
        System.out.print(" System.out.print(reloadBtn);");
        System.out.print(reloadButton);
        // Same null guard as in setErrorTpe. Without a reload view, no click handler is set and
        // onRetry can never fire.
        if(reloadButton!=null){
            reloadButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("reloadBtn---reloadBtn");
                    retryListener.onRetry();
                }
            });
        }
    }
}
