package com.mz.platform.widget.emotion;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Panel of emotions for an EditText: a tap on an emotion puts its code at the cursor (within the
 * maximum length), the delete key removes the character before the cursor, and a keyboard key
 * switches back to the soft keyboard.
 */
public class EmotionView extends LinearLayout {

	private static final int COLUMNS = 8;

	private final ImageView keyboardSwitch;
	private EditText input;
	private int maxLength = Integer.MAX_VALUE;
	private View.OnTouchListener touchListener;

	public EmotionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());

		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(COLUMNS);
		for (int i = 0; i < EmotionHelper.CODES.length; i++) {
			ImageView item = new ImageView(context);
			item.setImageResource(EmotionHelper.IMAGES[i]);
			item.setPadding(pad, pad, pad, pad);
			final String code = EmotionHelper.CODES[i];
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					insert(code);
				}
			});
			grid.addView(item, size + 2 * pad, size + 2 * pad);
		}
		addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.END);
		keyboardSwitch = new ImageView(context);
		keyboardSwitch.setImageResource(android.R.drawable.ic_menu_edit);
		keyboardSwitch.setPadding(pad, pad, pad, pad);
		ImageView delete = new ImageView(context);
		delete.setImageResource(android.R.drawable.ic_input_delete);
		delete.setPadding(pad, pad, pad, pad);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (input != null)
					input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			}
		});
		bar.addView(keyboardSwitch);
		bar.addView(delete);
		addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Emotions go into input; watcher is added to it; codes that would pass maxLength are left out.
	 */
	public void bindInput(EditText input, TextWatcher watcher, int maxLength) {
		this.input = input;
		this.maxLength = maxLength > 0 ? maxLength : Integer.MAX_VALUE;
		if (watcher != null)
			input.addTextChangedListener(watcher);
	}

	private void insert(String code) {
		if (input == null)
			return;
		Editable text = input.getText();
		if (text.length() + code.length() > maxLength)
			return;
		int start = Math.max(0, input.getSelectionStart());
		int end = Math.max(start, input.getSelectionEnd());
		text.replace(start, end, code);
		input.setText(EmotionHelper.parseEmotions(text, getContext()));
		input.setSelection(Math.min(start + code.length(), input.length()));
	}

	public void setOnEmotionClickListener(View.OnClickListener listener) {
		keyboardSwitch.setOnClickListener(listener);
	}

	/**
	 * Sees touches on the panel before they reach it.
	 */
	public void setOnEmotionTouchListener(View.OnTouchListener listener) {
		this.touchListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (touchListener != null && touchListener.onTouch(this, ev))
			return true;
		return super.onInterceptTouchEvent(ev);
	}

	public void setKeyboardSwitchVisible(boolean visible) {
		keyboardSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
