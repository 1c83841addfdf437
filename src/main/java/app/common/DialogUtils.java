/*
 * Static helpers that open the app's dialogs: ConfirmDialog variants for messages and two-way
 * choices, and a DownloadDialogBuilder update prompt. The confirm helpers adapt
 * ConfirmDialog.ConfirmListener to the simpler StringCallback or ChoiceCallback; the
 * single-callback variants report only the negative button, and always with a null result. The
 * update prompt asks for storage permissions through XXPermissions when its download button is
 * pressed, and then hands the url to whatever app handles ACTION_VIEW.
 */
package app.common;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.ColorRes;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public final class DialogUtils {
    private static final int MODE_AUTO = 1;

    private static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * When hideCloseIcon is true the close icon is hidden, so the only way out is the download
     * button.
     */
    public static void showUpdateDialog(Context context, String title, String content, String url, boolean hideCloseIcon) {
        DownloadDialogBuilder builder = new DownloadDialogBuilder(context);
        // create() must come first because setCancelable and setCanceledOnTouchOutside act on the
        // Dialog it builds; the close-icon flag and the content are only stored here and applied
        // in show().
        builder.create().setHideCloseIcon(hideCloseIcon)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(title)
                .setContent(content)
                .setClickListener((dialog, which) -> {
                    // The builder reports the close icon as BUTTON_NEGATIVE and the download
                    // button as BUTTON_POSITIVE.
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            // Both storage permissions are requested together, and the dialog
                            // stays open unless every one of them is granted.
                            XXPermissions.with(context)
                                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> granted, boolean allGranted) {
                                            // On a partial grant only the toast appears and the
                                            // dialog remains, so the user can press download
                                            // again.
                                            if (allGranted) {
                                                dialog.dismiss();
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                // The url opens in whichever activity handles
                                                // ACTION_VIEW for it, for example a browser for an
                                                // http link; startActivity throws
                                                // ActivityNotFoundException if no activity does.
                                                intent.setData(Uri.parse(url));
                                                context.startActivity(intent);
                                            } else {
                                                ToastUtils.showLongText("获取部分权限成功，但部分权限未正常授予");
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> denied, boolean never) {
                                            // Once a permission is permanently denied, the system
                                            // prompt no longer appears, so the library's
                                            // permission page is opened for the denied list
                                            // instead.
                                            if (never) {
                                                ToastUtils.showLongText("被永久拒绝授权，请手动授予存储权限");

                                                XXPermissions.startPermissionActivity(context, denied);
                                            } else {
                                                ToastUtils.showLongText("获取存储权限失败");
                                            }
                                        }
                                    });

                            break;
                    }
                })
                .show();
    }


    /**
     * Single-value callback; the helpers below only ever call it with null, from the negative
     * button.
     */
    public interface StringCallback {
        void onResult(String result);
    }

    public static void showMessage(Context context, String text, StringCallback callback) {
        // Positive clicks and the back key do nothing here, and only the negative button reports
        // null. The content text is set on the returned dialog after show() has already run.
        ConfirmDialog.showDialog(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onPositive() {

            }


            @Override
            public void onNegative() {
                callback.onResult(null);
            }
        }).setContentText(text);
    }

    /**
     * The negative button, relabelled, serves as the only button, and its click reports null.
     */
    public static void showSingleButtonDialog(Context context, String message, String button,
                                              StringCallback callback) {
        ConfirmDialog dialog = ConfirmDialog.create(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {
                callback.onResult(null);
            }
        });
        dialog.setContentText(message);
        dialog.hidePositiveButton();
        dialog.setNegativeText(button);
        dialog.show();
    }

    /**
     * Receives the user's choice; the back key on the dialog arrives as onPositive.
     */
    public interface ChoiceCallback {
        void onPositive();

        void onNegative();
    }

    public static void showColoredDialog(Context context, String content,
                                         String positiveText, String negativeText,
                                         @ColorRes int positiveColor,
                                         @ColorRes int negativeColor, ChoiceCallback callback) {
        ConfirmDialog dialog = ConfirmDialog.create(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onPositive() {
                callback.onPositive();
            }

            @Override
            public void onNegative() {
                callback.onNegative();
            }
        });
        dialog.setContentText(content);
        dialog.setPositiveText(positiveText);
        dialog.setNegativeText(negativeText);
        // getColor turns the @ColorRes ids into color values, so passing a raw color int instead
        // of a resource id fails with Resources.NotFoundException.
        dialog.getPositiveButton().setTextColor(context.getResources().getColor(positiveColor));
        dialog.getNegativeButton().setTextColor(context.getResources().getColor(negativeColor));

        dialog.show();
    }

    public static void showConfirmDialog(Context context, String content, String positiveText, String negativeText, ChoiceCallback callback) {
        ConfirmDialog dialog = ConfirmDialog.create(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onPositive() {
                callback.onPositive();
            }

            @Override
            public void onNegative() {
                callback.onNegative();
            }
        });
        dialog.setContentText(content);
        dialog.setPositiveText(positiveText);
        dialog.setNegativeText(negativeText);
        dialog.show();
    }

    /**
     * Like showSingleButtonDialog, but the positive button is kept when hidePositive is false, and
     * that button then only dismisses the dialog.
     */
    public static void showOptionalButtonDialog(Context context, String content, boolean hidePositive,
                                                String negativeText, StringCallback callback) {
        ConfirmDialog dialog = ConfirmDialog.create(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {
                callback.onResult(null);
            }
        });
        dialog.setContentText(content);
        if (hidePositive) {
            dialog.hidePositiveButton();
        }
        dialog.setNegativeText(negativeText);
        dialog.show();
    }

    /**
     * Type 1 passes hideCloseIcon as true and type 2 as false; any other value shows no dialog at
     * all.
     */
    public static void showUpdateByType(Context context, int type, String title, String content, String apkUrl) {
        switch (type) {
            case 1:
                DialogUtils.showUpdateDialog(context, title, content, apkUrl, true);
                break;

            case 2:
                DialogUtils.showUpdateDialog(context, title, content, apkUrl, false);
                break;

        }
    }
}
