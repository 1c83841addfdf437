/*
 * Inflates a title bar layout into this FrameLayout and exposes fluent setters for its back
 * button, title text, title image, right image button and right text. initView runs from every
 * constructor, so all cached child views exist before any setter is called. By default the left
 * button calls onBackPressed on the hosting activity. setLeftButtonListener and
 * setLeftClickIfVisible can replace that handler. Most setters return this so calls can be
 * chained. The ones that return void end a chain.
 */
package com.quadeza.kanyuanplus.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadeza.kanyuanplus.R;

public class TitleBar extends FrameLayout {

	private View titleBarLayout;
	private Button leftButton;
	private TextView titleText;
	private ImageButton rightButton;
	private TextView rightText;
	private LinearLayout titleLayout;
	private ImageView titleImage;


	public TitleBar(Context context) {
		super(context);
		initView();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The layout must provide all seven ids. A missing btnBack makes findViewById return null,
		// and the listener setup below then throws during construction.
		inflater.inflate(R.layout.mtitle_bar, this);
		this.titleBarLayout = findViewById(R.id.title_bar1);
		this.leftButton = findViewById(R.id.btnBack);
		this.titleText = findViewById(R.id.tvTitle);
		this.rightButton = findViewById(R.id.btnNext);
		this.rightText = findViewById(R.id.tvNext);
		this.titleImage=findViewById(R.id.imageTitle);
		this.titleLayout=findViewById(R.id.ll_Title);

		// Casts the context to Activity when clicked. If the bar was inflated with a non-Activity
		// context, such as an application context or a ContextThemeWrapper, the cast throws
		// ClassCastException.
		this.leftButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				((Activity) TitleBar.this.getContext()).onBackPressed();
			}
		});
	}

	public View getTitleBarLayout ()
	{
		return titleBarLayout;
	}

	/**
	 * Takes a drawable resource id and places that drawable on the left side of the back button,
	 * replacing any other compound drawables on it.
	 */
	public TitleBar setLeftIcon(int icon) {
		Drawable d = getResources().getDrawable(
				icon);
		// setCompoundDrawables draws nothing without bounds. The drawable's minimum width and
		// height give it its own size, for example 0,0,48,48 for a 48 by 48 image.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		leftButton.setCompoundDrawables(d, null, null, null);
		return this;
	}

	/**
	 * Same as setLeftIcon, but with the fixed title_back_exit_blank drawable.
	 */
	public TitleBar setLeftBlankIcon() {
		Drawable d = getResources().getDrawable(
				R.drawable.title_back_exit_blank);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		leftButton.setCompoundDrawables(d, null, null, null);
		return this;
	}

	public void showTitleImage(){
		titleImage.setVisibility(View.VISIBLE);
	}

	public TitleBar setLeftTextRes(int res) {
		leftButton.setText(res);
		return this;
	}

	public TitleBar setLeftText(String text) {
		leftButton.setText(text);
		return this;
	}

	public Button getLeftButton(){
		return leftButton;
	}

	public ImageButton getRightButton(){
		return rightButton;
	}
	
	/**
	 * Visibility is checked only once, at call time. If the button is hidden now and shown later,
	 * the new listener is never attached and the default back handler stays.
	 */
	public TitleBar setLeftClickIfVisible(View.OnClickListener l) {
		if(leftButton.getVisibility()==View.VISIBLE)
			leftButton.setOnClickListener(l);
		return this;
	}

	public TitleBar setLeftLabel(String label) {
		leftButton.setText(label);
		return this;
	}

	/**
	 * Only makes the button visible. Its starting visibility comes from the inflated layout.
	 */
	public TitleBar showLeftButton() {
		leftButton.setVisibility(View.VISIBLE);
		return this;
	}
	/**
	 * Makes the right text visible as well as setting it. setRightTextListener does not change
	 * visibility, so a listener added without text may sit on a hidden view.
	 */
	public TitleBar setRightText(String text) {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(text);
		return this;
	}

	public TitleBar setRightTextListener(View.OnClickListener l) {
		rightText.setOnClickListener(l);
		return this;
	}

	public void showRightButton() {
		rightButton.setVisibility(View.VISIBLE);
	}

	public TitleBar setTitleRes(int res) {
		titleText.setText(res);
		return this;
	}

	public TitleBar setTitle(String title) {
		titleText.setText(title);
		return this;
	}

	public TitleBar setTitleColor(int color) {
		titleText.setTextColor(color);
		return this;
	}

	public TitleBar setTitleSize(int size) {
		titleText.setTextSize(size);
		return this;
	}


	public void setImageTitleBackground(int icon) {
		titleImage.setBackgroundResource(icon);
	}

	public void setLeftButtonListener(View.OnClickListener clickListener) {
		leftButton.setOnClickListener(clickListener);
	}

	public void setLeftsetBackground(int icon) {
		leftButton.setBackgroundResource(icon);
	}

	/**
	 * Adding a listener also makes the right button visible, so calling showRightButton separately
	 * is not needed.
	 */
	public void setRightButtonListener(View.OnClickListener clickListener) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(clickListener);
	}

	public void setRihtBackground(int icon) {
		rightButton.setBackgroundResource(icon);
	}

	public void setRihtResouse(int icon) {
		rightButton.setImageResource(icon);
	}

	public void setTitleButtonListener(View.OnClickListener clickListener) {
		titleText.setOnClickListener(clickListener);
	}

	public void setllTitleButtonListener(View.OnClickListener clickListener) {
		titleLayout.setOnClickListener(clickListener);
	}


	public void setDimensions(int btnWidth, int btnHeight)
	{
	}
}
