/*
 * Stand-in for the Glide library's load.resource.bitmap.CenterCrop, not the library: scales the
 * image to cover the size and cuts off what lies outside it, around the centre.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public class CenterCrop extends BitmapTransformation {

    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        float scale = Math.max((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
        int width = Math.max(outWidth, Math.round(toTransform.getWidth() * scale));
        int height = Math.max(outHeight, Math.round(toTransform.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);
        return Bitmap.createBitmap(scaled, (width - outWidth) / 2, (height - outHeight) / 2, outWidth, outHeight);
    }
}
