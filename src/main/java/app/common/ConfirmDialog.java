/*
 * Untitled, non-cancelable dialog built from the dialog_alter layout, with an optional image, a
 * message and two text buttons, that reports the user's choice to a ConfirmListener. Callers
 * either use showDialog, which shows it at once, or use create, then adjust texts, image or button
 * visibility, then call show. A click on either button tells the listener first and then dismisses
 * the dialog.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadeza.kanyuanplus.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public ImageView contentImage;
    public TextView contentText;
    public TextView positiveButton;
    public TextView negativeButton;

    /**
     * Called on every button click and on the back key, so it must be non-null or those paths
     * throw.
     */
    private ConfirmListener listener;

    public View line;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context, R.style.MyDialog);
        this.listener = listener;
        initView(context);
    }


    public interface ConfirmListener {
        void onPositive();

        void onNegative();
    }

    public static ConfirmDialog showDialog(Context context, ConfirmListener listener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, listener);
        confirmDialog.show();
        return confirmDialog;
    }

    private void initView(Context context) {
        setCancelable(false);
        // The title feature must be removed before setContentView, because window features cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alter, null);

        contentImage = view.findViewById(R.id.img_content);
        contentText = view.findViewById(R.id.tv_content);

        positiveButton = view.findViewById(R.id.positiveButton);
        negativeButton = view.findViewById(R.id.negativeButton);
        line = view.findViewById(R.id.line_dialog);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);


        setContentView(view);
    }

    public static ConfirmDialog create(Context context, ConfirmListener listener) {
        return new ConfirmDialog(context, listener);
    }

    public TextView getNegativeButton() {
        return negativeButton;
    }


    public TextView getPositiveButton() {
        return positiveButton;
    }


    /**
     * Makes the image view visible whatever the layout's default, so an image appears only when
     * one is set.
     */
    public void setImage(int res) {
        contentImage.setVisibility(View.VISIBLE);
        contentImage.setImageResource(res);
    }

    public void setNegativeText(String string) {
        negativeButton.setText(string);
    }

    /**
     * The divider line is hidden together with the positive button.
     */
    public void hidePositiveButton() {
        positiveButton.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }


    public void setPositiveText(String string) {
        positiveButton.setText(string);
    }

    public void setContentText(String content) {
        contentText.setText(content);
    }

    @Override
    public void onBackPressed() {
        // The back key is reported to the listener as a positive choice, after the default
        // handling.
        super.onBackPressed();
        listener.onPositive();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.positiveButton) {
            listener.onPositive();
        } else if (id == R.id.negativeButton) {
            listener.onNegative();
        }
        // Dismissal runs after the listener for both buttons, so the listener still sees a showing
        // dialog.
        dismiss();
    }
}
