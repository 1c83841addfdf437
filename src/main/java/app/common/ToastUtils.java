/*
 * Shows toasts from any thread by posting the work to MainHandler, and cancels the previous toast
 * before each new one so they do not pile up. currentToast is read and written only inside the
 * posted runnables, so only the handler's thread touches it. MainHandler.init must have run first,
 * or getInstance returns null and every call here throws.
 */
package app.common;

import androidx.annotation.StringRes;

import android.text.TextUtils;
import android.widget.Toast;

import com.quadeza.kanyuanplus.App;

public class ToastUtils {
    private static Toast currentToast;


    public static void showLong(@StringRes final int resId) {
        MainHandler.getInstance().post(() -> {
            // Cancelling the previous toast first makes rapid calls replace the message instead of
            // queueing behind it.
            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }
            currentToast = Toast.makeText(App.getContext(), resId, Toast.LENGTH_LONG);
            currentToast.show();
        });

    }

    public static void showLongText(String text){
        // Null or empty text shows nothing, while the resource-id variants have no such check.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MainHandler.getInstance().post(() -> {
            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }
            currentToast = Toast.makeText(App.getContext(), text, Toast.LENGTH_LONG);
            currentToast.show();
        });

    }


    public static void showShortText(String text){
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MainHandler.getInstance().post(() -> {
            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }
            currentToast = Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT);
            currentToast.show();
        });

    }

    public static void showShort(@StringRes final int resId) {
        MainHandler.getInstance().post(() -> {
            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }
            currentToast = Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT);
            currentToast.show();
        });
    }

    public static void showCenteredShort(@StringRes final int resId) {
        MainHandler.getInstance().post(() -> {
            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }

            currentToast = Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT);
            // Centers the toast with no offset; the other variants keep the default position.
            currentToast.setGravity(android.view.Gravity.CENTER, 0, 0);
            currentToast.show();
        });
    }

}
