package app.common;

import android.content.Context;
import android.widget.ImageView;

import b.b.a.p.m.d.c0;
import b.b.a.p.m.d.l;
import b.h.a.a.a0.c_2;
import b.h.a.a.n.f;

import com.quadeza.kanyuanplus.R;

/**
 * Glide 图片加载
 */
public class GlideImageLoader implements f {
    /**
     * Holder class defers creation to first use, and the JVM's class initialization makes that
     * thread-safe.
     */
    public static GlideImageLoader getInstance() {
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        public static final GlideImageLoader instance = new GlideImageLoader();

        private SingletonHolder() {
        }
    }

    private GlideImageLoader() {
    }

    @Override
    public void a(Context context, String url, ImageView imageView) {
        // Each load returns without loading anything when this check on the context fails.
        if (!c_2.a(context)) {
            return;
        }
        b.b.a.b_2.E(context)
                .u(url)
                .q1(imageView);
    }

    @Override
    public void b(Context context) {
        b.b.a.b_2.E(context).W();
    }

    @Override
    public void c(Context context) {
        b.b.a.b_2.E(context).U();
    }

    @Override
    public void d(Context context, String url, ImageView imageView) {
        if (!c_2.a(context)) {
            return;
        }
        // Loads at a fixed 180 by 180 with the placeholder until the image arrives.
        b.b.a.b_2.E(context)
                .x().u(url)
                .B0(180, 180)
                .L0(0.5f)
                .U0(new l(), new c0(8))
                .C0(R.drawable.ps_image_placeholder)
                .q1(imageView);
    }

    @Override
    public void e(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!c_2.a(context)) {
            return;
        }
        b.b.a.b_2.E(context).u(url)
                .B0(maxWidth, maxHeight)
                .q1(imageView);
    }

    @Override
    public void f(Context context, String url, ImageView imageView) {
        if (!c_2.a(context)) {
            return;
        }
        // Same fixed-size and placeholder pattern, at 200 by 200.
        b.b.a.b_2.E(context).u(url)
                .B0(200, 200)
                .e()
                .C0(R.drawable.ps_image_placeholder)
                .q1(imageView);
    }
}
