package com.mz.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar over a value range with the title of the current value above it. The title comes
 * from the TitleProvider, which is also told the value chosen when the thumb is let go.
 */
public class MzSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

	private final TextView titleView;
	private final SeekBar seekBar;
	private int min = 0;
	private int max = 100;
	private TitleProvider valueListener;

	public MzSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		seekBar = new SeekBar(context);
		addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(seekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		seekBar.setMax(max - min);
		seekBar.setOnSeekBarChangeListener(this);
	}

	public void setMin(int min) {
		int value = getValue();
		this.min = min;
		seekBar.setMax(Math.max(0, max - min));
		setValue(value);
	}

	public void setMax(int max) {
		int value = getValue();
		this.max = max;
		seekBar.setMax(Math.max(0, max - min));
		setValue(value);
	}

	public int getValue() {
		return min + seekBar.getProgress();
	}

	public void setValue(int value) {
		seekBar.setProgress(Math.max(min, Math.min(max, value)) - min);
		updateTitle();
	}

	public void setValueListener(TitleProvider listener) {
		valueListener = listener;
		updateTitle();
	}

	private void updateTitle() {
		titleView.setText(valueListener != null ? valueListener.getTitle(getValue()) : String.valueOf(getValue()));
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		updateTitle();
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		if (valueListener != null)
			valueListener.onItemChosen(getValue());
	}
}
