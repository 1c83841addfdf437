/*
 * Robolectric tests for DialogUtils. They check that the confirm and coloured dialogs report the
 * pressed button and ignore back, that the single-button dialog keeps only its negative side, and
 * that the update dialog varies by type and asks for storage permissions before opening the link.
 * Each test gets a freshly set-up Activity and records callbacks as strings in calls, so one list
 * assertion checks both what was called and the order. A permission reply is fed back by answering
 * the request intent that the shadow activity captured.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.quadeza.kanyuanplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Built through setup(), so the activity is resumed and can host dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private final DialogUtils.ChoiceCallback choice = new DialogUtils.ChoiceCallback() {
        @Override
        public void onPositive() {
            calls.add("positive");
        }

        @Override
        public void onNegative() {
            calls.add("negative");
        }
    };

    /**
     * The cast assumes the dialog last shown is a ConfirmDialog, as it is for the confirm,
     * coloured and single-button calls.
     */
    private static ConfirmDialog latestConfirm() {
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmDialogButtonsAndBackPress() {
        DialogUtils.showConfirmDialog(activity, "删除？", "删除", "保留", choice);
        ConfirmDialog dialog = latestConfirm();
        assertEquals("删除？", dialog.contentText.getText().toString());
        // Back is pressed first to show it does not close the dialog; only the button below does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getPositiveButton().performClick();
        assertFalse(dialog.isShowing());
        // A second dialog that takes colour resources; its negative button adds the final entry.
        DialogUtils.showColoredDialog(activity, "?", "是", "否", android.R.color.black, android.R.color.white, choice);
        latestConfirm().getNegativeButton().performClick();
        assertEquals(List.of("positive", "positive", "negative"), calls);
    }

    @Test
    public void singleButtonDialogHidesThePositiveButton() {
        // The single-button callback gets a null result, recorded through String.valueOf as the
        // text null.
        DialogUtils.showSingleButtonDialog(activity, "提示", "知道了", result -> calls.add(String.valueOf(result)));
        ConfirmDialog dialog = latestConfirm();
        assertEquals(View.GONE, dialog.getPositiveButton().getVisibility());
        // line is hidden along with the positive button, leaving only the negative button with the
        // given label.
        assertEquals(View.GONE, dialog.line.getVisibility());
        assertEquals("知道了", dialog.getNegativeButton().getText().toString());
        dialog.getNegativeButton().performClick();
        assertEquals(List.of("null"), calls);
    }

    /**
     * Each call shows a new update dialog of the given type and returns it from ShadowDialog.
     */
    private Dialog showUpdate(int type) {
        DialogUtils.showUpdateByType(activity, type, "更新", "新版本", "http://127.0.0.1/app.apk");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateTypeOneHidesTheCloseIconAndAllGrantedOpensTheLink() {
        // Type 1 hides the close icon and type 2 shows it.
        assertEquals(View.GONE, showUpdate(1).findViewById(R.id.iv_close).getVisibility());
        Dialog dialog = showUpdate(2);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
        // With both storage permissions already granted, tapping sure opens the link as an
        // ACTION_VIEW intent and dismisses the dialog, with no permission request in between.
        shadowOf(activity.getApplication()).grantPermissions(READ, WRITE);
        dialog.findViewById(R.id.tv_sure).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/app.apk", intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * askAgain sets whether the WRITE rationale would be shown; the reply always denies WRITE and
     * grants or denies READ according to readResult.
     */
    private void refuse(boolean askAgain, int readResult) {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, askAgain);
        Dialog dialog = showUpdate(2);
        dialog.findViewById(R.id.tv_sure).performClick();
        // Robolectric records the permission request as a started activity, and answering it
        // through receiveResult delivers the result to the activity.
        Intent request = shadowOf(activity).getNextStartedActivity();
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{READ, WRITE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{readResult, PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        // Idling runs whatever the result handler posted, such as toasts and the settings intent,
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void refusedPermissionsAreToldAndRefusedForGoodOpensTheSettings() {
        // Example: READ granted and WRITE denied with a rationale gives the partial-success toast,
        // then the failure toast, and no settings page.
        refuse(true, PackageManager.PERMISSION_GRANTED);
        assertTrue(ShadowToast.showedToast("获取部分权限成功，但部分权限未正常授予"));
        assertEquals("获取存储权限失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Both denied with no rationale counts as refused for good: the toast asks for manual
        // granting and the app details settings open for this package.
        refuse(false, PackageManager.PERMISSION_DENIED);
        assertEquals("被永久拒绝授权，请手动授予存储权限", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
