/*
 * Builds and shows the full-width update dialog from the dialog_download layout, with a content
 * text, a download button and a close icon. Calls must go create(), then the setters, then show():
 * create() inflates the views and makes the Dialog that setCancelable and
 * setCanceledOnTouchOutside act on. The close-icon flag and the content are only stored, and
 * show() applies them through bindListeners. Both controls route to one
 * DialogInterface.OnClickListener, which receives the dialog with a button constant and decides
 * whether to dismiss.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadeza.kanyuanplus.R;

public class DownloadDialogBuilder {
    /**
     * Null until create() runs.
     */
    public Dialog dialog;
    private Display display;
    private boolean hideCloseIcon;
    private Context context;
    private String title;
    private String content;
    private TextView sureButton;
    private TextView contentText;
    private ImageView closeIcon;
    private DialogInterface.OnClickListener clickListener;

    public DownloadDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Runs at show time so it picks up the final hideCloseIcon and content values; a null content
     * keeps the layout's own text.
     */
    private void bindListeners() {
        sureButton.setOnClickListener(v -> onSureClicked(v));
        closeIcon.setOnClickListener(v -> onCloseClicked(v));
        if (hideCloseIcon) {
            closeIcon.setVisibility(View.GONE);
        } else {
            closeIcon.setVisibility(View.VISIBLE);
        }
        if (content != null) {
            contentText.setText(content);
        }
    }

    private void onSureClicked(View v) {
        // clickListener must be set before any click or this throws, and nothing is dismissed
        // here, so the listener decides.
        clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

    }

    private void onCloseClicked(View v) {
        clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);

    }

    public DownloadDialogBuilder create() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        // 是否确认
        sureButton = view.findViewById(R.id.tv_sure);
        closeIcon = view.findViewById(R.id.iv_close);
        // 内容
        contentText = view.findViewById(R.id.tv_dialog_content);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.TUIKit_AlertDialogStyle);
        Window window = dialog.getWindow();
        if (window != null) {

            WindowManager.LayoutParams lp = window.getAttributes();
            // Removing the decor padding and setting MATCH_PARENT width lets the dialog span the
            // screen width, while its height follows the content.
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.setContentView(view);
        return this;
    }

    public DownloadDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DownloadDialogBuilder setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DownloadDialogBuilder setHideCloseIcon(boolean hide) {
        hideCloseIcon = hide;
        return this;
    }

    /**
     * Resolves the string immediately, so it needs a valid resource id; a later setContent call
     * replaces it.
     */
    public DownloadDialogBuilder setContentRes(int res) {
        content = context.getString(res);
        return this;
    }

    public DownloadDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public DownloadDialogBuilder setClickListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public DownloadDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show() {
        bindListeners();
        dialog.show();
    }

}
