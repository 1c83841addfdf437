/*
 * Stand-in for the Glide library's com.bumptech.glide.RequestBuilder, not the library: into()
 * shows the placeholder, fetches the URL through OkHttp off the main thread, decodes it, sizes it
 * to override x sizeMultiplier, applies the transformations and sets it on the main thread.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder {
    private final RequestManager manager;
    private final List<BitmapTransformation> transformations = new ArrayList<>();
    private String url;
    private int width;
    private int height;
    private float sizeMultiplier = 1f;
    private int placeholder;

    RequestBuilder(RequestManager manager) {
        this.manager = manager;
    }

    public RequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestBuilder sizeMultiplier(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    public RequestBuilder transform(BitmapTransformation... transformations) {
        this.transformations.addAll(Arrays.asList(transformations));
        return this;
    }

    public RequestBuilder centerCrop() {
        return transform(new CenterCrop());
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    /**
     * No cache is kept, and an earlier load into the same view is not cancelled, unlike Glide,
     * which clears the view's previous request on into().
     */
    public void into(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        Handler main = new Handler(Looper.getMainLooper());
        manager.start(() -> Glide.CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Bitmap bitmap;
                try (InputStream in = response.body().byteStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) {
                    return;
                }
                Bitmap result = size(bitmap);
                main.post(() -> view.setImageBitmap(result));
            }
        }));
    }

    private Bitmap size(Bitmap bitmap) {
        int outWidth = Math.max(1, Math.round((width > 0 ? width : bitmap.getWidth()) * sizeMultiplier));
        int outHeight = Math.max(1, Math.round((height > 0 ? height : bitmap.getHeight()) * sizeMultiplier));
        if (transformations.isEmpty()) {
            // Fits inside the size, keeping the image's proportions.
            float scale = Math.min((float) outWidth / bitmap.getWidth(), (float) outHeight / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        for (BitmapTransformation transformation : transformations) {
            bitmap = transformation.transform(bitmap, outWidth, outHeight);
        }
        return bitmap;
    }
}
