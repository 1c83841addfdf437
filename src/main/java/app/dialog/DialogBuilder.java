/*
 * Collects dialog settings through chained setters, then builds an AppCompat AlertDialog in one of
 * three modes: plain message, single text input, or item list. create picks the content layout and
 * wires the negative and positive buttons to dispatchResult, which reports 0 or 1 to the listener
 * for that mode. Views are styled only from the show listener, through onPrepare, because the
 * buttons and window views are looked up from the shown dialog. Title, message, button labels and
 * cancelable are fixed at create, while style fields are read again on every show.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import android.widget.Space;

public class DialogBuilder
{
	/**
	 * create treats 100 and 200 specially, and any other value, not only 300, builds the list
	 * dialog; onPrepare falls to its list branch the same way.
	 */
	public static final int MODE_MESSAGE = 100;
	public static final int MODE_INPUT = 200;
	public static final int MODE_LIST = 300;
	
	private Context context;
	private boolean showIcon;
	private boolean centered;
	/**
	 * Handed to the AlertDialog inside create, so changing it after create does not affect a
	 * dialog already built.
	 */
	private boolean cancelable = true;
	private boolean showNeutralButton;
	
	private String title;
	private String message;
	/**
	 * Default button labels. List mode overwrites both with null inside create, and they stay null
	 * for any later create on the same builder.
	 */
	private String positiveText = "确定";
	private String negativeText = "取消";
	
	private int positiveColor = Color.parseColor("#333333");
	private int negativeColor = Color.parseColor("#333333");
	
	/**
	 * Text sizes in this class are scaled-pixel values, applied with COMPLEX_UNIT_SP when the
	 * dialog is shown.
	 */
	private int titleSize = 16;
	private int titleColor = Color.BLACK;
	
	private int buttonSize = 14;
	
	private int messageSize = 15;
	private int messageColor = Color.BLACK;
	
	/**
	 * Zero equals EditorInfo.TYPE_NULL, which setupInput treats as keeping the layout's own input
	 * type.
	 */
	private int inputType;
	private String inputText;
	private String inputHint;
	private int inputBackground = Color.parseColor("#003333");
	private int inputTextSize = 15;
	private int inputTextColor = Color.parseColor("#333333");
	private int inputHintColor = Color.parseColor("#c1c1c1");
	
	private int dividerHeight = 1;
	private int dividerColor = Color.parseColor("#c1c1c1");
	private boolean showDivider = true;
	
	private String[] items;
	/**
	 * Row height in dp; ItemAdapter converts it with dpToPx, so 50 dp at density 3.0 gives 150 px.
	 */
	private int itemHeight = 50;
	private int itemColor = Color.parseColor("#333333");
	private int itemGravity = Gravity.LEFT;
	private int itemTextSize = 14;
	
	private View contentView;
	private BaseAdapter adapter;
	private InputListener inputListener;
	private ItemListener itemListener;
	/**
	 * Assigned by setupInput on show, so it is null until an input-mode dialog has been shown;
	 * dispatchResult reads its text.
	 */
	private EditText inputView;
	private ButtonListener buttonListener;
	private View inputContainer;
	
	
	public DialogBuilder(Context context)
	{
		this.context = context;
	}

	private void setupListView(final AlertDialog dialog)
	{
		// With a custom adapter, items may be null, and the click handler then passes null text
		// along with the position.
		ListView listView = contentView.findViewById(R.id.list_view);
		listView.setAdapter(adapter == null ? new ItemAdapter(): adapter);
		if(showDivider)
		{
			listView.setDivider(new ColorDrawable(dividerColor));
			listView.setDividerHeight(dividerHeight);
		}
		else
			listView.setDividerHeight(0);
		// The dialog is dismissed only when an item listener is set; with none, tapping a row
		// leaves it open.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					if(itemListener != null)
					{
						itemListener.onItemSelected(items == null ? null: items[position], position);
						dialog.dismiss();
					}
				}
			});
	}


	private void setupMessage(AlertDialog dialog)
	{
		// Looks up the platform message view inside the shown window, so this can only run after
		// show.
		TextView messageTV = dialog.getWindow().findViewById(android.R.id.message);
		messageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
		messageTV.setTextColor(messageColor);
		if(centered)
			messageTV.setGravity(Gravity.CENTER);
	}



	private void setupTitle(AlertDialog dialog)
	{
		Window window = dialog.getWindow();
		TextView titleTv = window.findViewById(R.id.title_text);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
		titleTv.setTextColor(titleColor);

		// the flag hides the icon and centers the title
		if(showIcon)
		{
			ImageView iv = window.findViewById(android.R.id.icon);
			iv.setVisibility(View.GONE);
			// setTextAlignment needs API 17, so older devices keep the default alignment.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				titleTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		}
	}

	private void showKeyboard(final Context context, final EditText input)
	{
		// Handler() binds to the looper of the calling thread, which here is the thread running
		// onShow; the request is posted 10 ms later rather than made directly.
		new Handler().postDelayed(new Runnable(){
				@Override
				public void run()
				{
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(input, 0);
				}
			}, 10);
	}

	/**
	 * which is 0 for negative and 1 for positive, as wired in create. Input mode also passes the
	 * current text, and list mode reaches neither listener.
	 */
	private void dispatchResult(int mode, int which)
	{
		if(mode == MODE_INPUT&&inputListener != null)
			inputListener.onInputConfirm(inputView.getText().toString(), which);
		if(mode == MODE_MESSAGE && buttonListener != null)
			buttonListener.onButtonClick(which);
	}

	private void setupButtons(AlertDialog dialog)
	{
		// onPrepare is called only from onShow, so both buttons already exist when getButton is
		// read here.
		Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		negativeBtn.setTextColor(negativeColor);
		positiveBtn.setTextColor(positiveColor);
		negativeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSize);
		positiveBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSize);
	
		// the flag hides the neutral button and lets the other two share the width
		if(showNeutralButton)
		{
			Window window = dialog.getWindow();
			Button neutralBtn = window.findViewById(android.R.id.button3);
			Space neutralSpace = window.findViewById(R.id.button_space);
			neutralBtn.setVisibility(View.GONE);
			neutralSpace.setVisibility(View.GONE);
			// Both buttons share one params object: zero width plus an equal weight of 1 splits
			// the row evenly between them.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			negativeBtn.setLayoutParams(layoutParams);
			positiveBtn.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Runs on every show, so each show restyles the views. List mode skips buttons and title
	 * because that mode sets no button text.
	 */
	private void onPrepare(AlertDialog dialog, int mode)
	{
		switch(mode)
		{
			case MODE_INPUT:
				setupButtons(dialog);
				setupTitle(dialog);
				// setupInput must run before showKeyboard, because it assigns the inputView that
				// showKeyboard reads.
				setupInput();
				showKeyboard(context,inputView);
				break;
			case MODE_MESSAGE:
				setupButtons(dialog);
				setupTitle(dialog);
				setupMessage(dialog);
				break;
			default:
				setupListView(dialog);
				break;
		}
	}


	private void setupInput()
	{
		// Runs on every show, so text, hint and selection are reset from the builder fields, and
		// text typed during an earlier show is replaced by inputText.
		inputView = contentView.findViewById(R.id.input_edit);
		inputContainer = contentView.findViewById(R.id.input_container);
		inputView.setText(inputText);
		inputView.setTextColor(inputTextColor);
		inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, inputTextSize);
		inputView.setHint(inputHint);
		inputView.setHintTextColor(inputHintColor);
		if(inputType != EditorInfo.TYPE_NULL)
			inputView.setInputType(inputType);
		// Puts the caret after the preset text: "abc" gives position 3, and null text gives 0.
		inputView.setSelection(inputText == null ? 0: inputText.length());
		inputContainer.setBackgroundColor(inputBackground);
	}
	
	public DialogBuilder setInputText(String text){
		this.inputText = text;
		return this;
	}

	public DialogBuilder setInputTextColor(int color){
		this.inputTextColor = color;
		return this;
	}

	public DialogBuilder setInputTextSize(int size){
		this.inputTextSize = size;
		return this;
	}

	public DialogBuilder setInputType(int type){
		this.inputType = type;
		return this;
	}

	public DialogBuilder setItemColor(int color){
		this.itemColor = color;
		return this;
	}

	public DialogBuilder setItemGravity(int gravity){
		this.itemGravity = gravity;
		return this;
	}

	public DialogBuilder setItemHeight(int height){
		this.itemHeight = height;
		return this;
	}

	public DialogBuilder setItemTextSize(int size){
		this.itemTextSize = size;
		return this;
	}

	public DialogBuilder setItems(String[] items){
		this.items = items;
		return this;
	}

	public DialogBuilder setTitle(String title){
		this.title = title;
		return this;
	}

	public DialogBuilder setCentered(boolean centered){
		this.centered = centered;
		return this;
	}

	public DialogBuilder setMessageColor(int color){
		this.messageColor = color;
		return this;
	}

	public DialogBuilder setMessageSize(int size){
		this.messageSize = size;
		return this;
	}
	
	public DialogBuilder setNegativeText(String text){
		this.negativeText = text;
		return this;
	}
	
	public DialogBuilder setNegativeColor(int color)
	{
		this.negativeColor = color;
		return this;
	}
	
	public DialogBuilder setItemListener(ItemListener listener){
		this.itemListener = listener;
		return this;
	}

	public DialogBuilder setButtonListener(DialogBuilder.ButtonListener listener){
		this.buttonListener = listener;
		return this;
	}

	public DialogBuilder setInputListener(DialogBuilder.InputListener listener){
		this.inputListener = listener;
		return this;
	}
	
	public DialogBuilder setPositiveText(String text){
		this.positiveText = text;
		return this;
	}

	public DialogBuilder setPositiveColor(int color){
		this.positiveColor = color;
		return this;
	}

	public DialogBuilder setMessage(String message){
		this.message = message;
		return this;
	}

	public DialogBuilder setShowIcon(boolean showIcon){
		this.showIcon = showIcon;
		return this;
	}

	public DialogBuilder setTitleColor(int color){
		this.titleColor = color;
		return this;
	}

	public DialogBuilder setTitleSize(int size){
		this.titleSize = size;
		return this;
	}
	
	/**
	 * Message mode passes a null content view, so only the standard AlertDialog title, message and
	 * buttons appear.
	 */
	public AlertDialog create(final int mode)
	{
		switch(mode)
		{
			case MODE_MESSAGE:
				break;
			case MODE_INPUT:
				contentView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
				break;
			default:
				// list dialogs have no buttons
				positiveText = null;
				negativeText = null;
				contentView = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
				break;
		}
		// A null button label makes AlertDialog leave that button out.
		final AlertDialog dialog= new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setView(contentView)
			.setCancelable(cancelable)
			.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dispatchResult(mode, 0);
				}
			})
			.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dispatchResult(mode, 1);
				}
			})
			.create();
		// onPrepare runs on each show, not once, and always styles the dialog captured here.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface shownDialog)
			{
				onPrepare(dialog, mode);
			}
		});
		return dialog;
	}

	public int dpToPx(final Context context, final float dp)
	{
		// Adding 0.5 before the int cast rounds to the nearest pixel: 1 dp at density 2.625 gives
		// 3.125, which casts to 3.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public DialogBuilder setAdapter(BaseAdapter adapter)
	{
		this.adapter = adapter;
		return this;
	}

	public DialogBuilder setShowNeutralButton(boolean showNeutralButton)
	{
		this.showNeutralButton = showNeutralButton;
		return this;
	}

	public DialogBuilder setButtonSize(int buttonSize)
	{
		this.buttonSize = buttonSize;
		return this;
	}

	public DialogBuilder setCancelable(boolean cancelable)
	{
		this.cancelable = cancelable;
		return this;
	}

	public DialogBuilder setDividerColor(int dividerColor)
	{
		this.dividerColor = dividerColor;
		return this;
	}

	public DialogBuilder setDividerHeight(int dividerHeight)
	{
		this.dividerHeight = dividerHeight;
		return this;
	}

	public DialogBuilder setShowDivider(boolean showDivider)
	{
		this.showDivider = showDivider;
		return this;
	}
	
	public DialogBuilder setInputHint(String hint)
	{
		this.inputHint = hint;
		return this;
	}

	public DialogBuilder setInputHintColor(int inputHintColor){
		this.inputHintColor = inputHintColor;
		return this;
	}

	public DialogBuilder setInputBackground(int inputBackground){
		this.inputBackground = inputBackground;
		return this;
	}
	
	public interface ButtonListener
	{
		void onButtonClick(int which);
	}
	
	public interface InputListener
	{
		void onInputConfirm(String input, int which);
	}
	
	public interface ItemListener
	{
		void onItemSelected(String text, int position);
	}
	
	/**
	 * A non-static inner class, so it reads items and the item style fields from its builder each
	 * time a row is drawn.
	 */
	public class ItemAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// Null items give an empty list instead of an exception.
			return items == null ? 0: items.length;
		}

		@Override
		public Object getItem(int position)
		{
			// Returns null here and 0 below; the click handler works from position and items, not
			// from these values.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Inflates a fresh row on every call without reusing convertView, then sets the row
			// height in pixels from the dp value.
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_item, null);
			LinearLayout root = view.findViewById(R.id.item_root);
			root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, itemHeight)));
			TextView text = view.findViewById(R.id.item_text);
			text.setText(items[position]);
			text.setTextColor(itemColor);
			// CENTER_VERTICAL is always OR-ed in, so LEFT becomes LEFT | CENTER_VERTICAL.
			text.setGravity(itemGravity | Gravity.CENTER_VERTICAL);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
		
			return view;
		}
	}
}
