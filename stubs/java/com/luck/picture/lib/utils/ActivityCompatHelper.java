/*
 * Stand-in for the PictureSelector library's com.luck.picture.lib.utils.ActivityCompatHelper, not
 * the library: whether a load may still be started for a context.
 */
package com.luck.picture.lib.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityCompatHelper {

    /**
     * False for an Activity that is finishing or destroyed, true otherwise.
     */
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
