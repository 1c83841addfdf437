/*
 * Robolectric tests for DialogBuilder in its message, input and list modes. Each builds a dialog
 * with the chained setters and shows it through show(), which idles the main looper so the
 * dialog's views exist. The test then clicks buttons or list items and collects the listener
 * callbacks as strings in results.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();

    private static AlertDialog show(AlertDialog dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void messageDialogReportsTheButton() {
        AlertDialog dialog = show(new DialogBuilder(activity).setTitle("标题").setMessage("内容")
                .setButtonListener(which -> results.add("button " + which)).setShowNeutralButton(true)
                .create(DialogBuilder.MODE_MESSAGE));
        // Asking for the neutral button leaves button_space gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.button_space).getVisibility());
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button is reported as which 0 and closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("button 0"), results);
    }

    @Test
    public void inputDialogReportsTheTypedText() {
        AlertDialog dialog = show(new DialogBuilder(activity).setInputText("旧")
                .setInputListener((input, which) -> results.add(input + " " + which))
                .create(DialogBuilder.MODE_INPUT));
        EditText edit = dialog.findViewById(R.id.input_edit);
        assertEquals("旧", edit.getText().toString());
        // The typed text, not the initial 旧, reaches the listener along with which 1 for the
        // positive button.
        edit.setText("新名字");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("新名字 1"), results);
    }

    @Test
    public void listDialogReportsTheItemWithoutButtons() {
        AlertDialog dialog = show(new DialogBuilder(activity).setItems(new String[]{"拍照", "相册"})
                .setItemListener((text, position) -> results.add(text + " " + position))
                .create(DialogBuilder.MODE_LIST));
        // List mode hides the positive button and answers through a tap on an item.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        ListView list = dialog.findViewById(R.id.list_view);
        // Row 1 is built from the adapter directly so its text can be checked without a layout
        // pass.
        assertEquals("相册", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_text)).getText().toString());
        // A click on position 1 dismisses the dialog and reports the item text with its position.
        list.performItemClick(null, 1, 0);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("相册 1"), results);
    }
}
