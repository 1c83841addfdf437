/*
 * Implements the picture-selector library's ImageEngine on top of Glide, so that library loads its
 * previews, album covers and grid thumbnails through Glide. Each load method first checks the
 * context with ActivityCompatHelper.assertValidRequest and does nothing when the check fails, and
 * the pause and resume calls forward to Glide's request manager for that context. One shared
 * instance is created lazily by the holder class.
 */
package app.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import com.quadeza.kanyuanplus.R;

/**
 * Glide 图片加载
 */
public class GlideImageLoader implements ImageEngine {
    public static GlideImageLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this holder only on the first getInstance call, so the instance is
     * created once, lazily, by class initialization and without explicit locking.
     */
    private static final class SingletonHolder {
        public static final GlideImageLoader instance = new GlideImageLoader();

        private SingletonHolder() {
        }
    }

    private GlideImageLoader() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The 180x180 target scaled by sizeMultiplier 0.5 loads about 90x90 pixels, which are then
        // center-cropped and given corners rounded by 8 pixels.
        Glide.with(context)
                .asBitmap().load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells load at 200x200, center-cropped, and show the library's placeholder until the
        // image arrives.
        Glide.with(context).load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }
}
