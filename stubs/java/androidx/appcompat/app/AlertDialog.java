/*
 * Stand-in for AppCompat's androidx.appcompat.app.AlertDialog, not the library: a plain Dialog
 * with a title, an icon, a message, the view given to the Builder and three buttons, holding only
 * the members this project calls. A button with no text stays hidden; a click calls its listener
 * with the DialogInterface.BUTTON_ constant and closes the dialog.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.R;

public class AlertDialog extends Dialog {

    protected AlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.appcompat_alert_dialog);
    }

    public Button getButton(int whichButton) {
        switch (whichButton) {
            case BUTTON_POSITIVE:
                return findViewById(android.R.id.button1);
            case BUTTON_NEGATIVE:
                return findViewById(android.R.id.button2);
            case BUTTON_NEUTRAL:
                return findViewById(android.R.id.button3);
            default:
                return null;
        }
    }

    private void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        Button button = getButton(whichButton);
        setText(button, text);
        // The listener and dismiss run at once, inside performClick; AppCompat's AlertDialog
        // instead sends both as messages to its handler, so they run only after the main looper
        // turns.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, whichButton);
            }
            dismiss();
        });
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setText(dialog.findViewById(R.id.title_text), title);
            dialog.setText(dialog.findViewById(android.R.id.message), message);
            if (view != null) {
                ((ViewGroup) dialog.findViewById(android.R.id.custom)).addView(view);
            }
            dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            // The neutral button always stays hidden, because this Builder has no setter for it,
            // unlike AppCompat's.
            dialog.setButton(BUTTON_NEUTRAL, null, null);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
