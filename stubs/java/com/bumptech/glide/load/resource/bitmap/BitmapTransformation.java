/*
 * Stand-in for the Glide library's load.resource.bitmap.BitmapTransformation, not the library: a
 * change applied to a loaded Bitmap for a given size.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {

    public abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
