package com.mz.platform.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * A count in a round badge, which shows nothing for a count of 0. With the attribute showZero it
 * is a number (a lottery digit) and shows 0 too. With a check listener set it works as a number
 * ball: a tap checks or unchecks it (red when checked) and tells the listener.
 */
public class RoundedCountView extends TextView {

	private static final int NORMAL_COLOR = 0xffe84c3d;
	private static final int CHECKED_COLOR = 0xffd0021b;
	private static final int UNCHECKED_COLOR = 0xffeeeeee;

	private final GradientDrawable background = new GradientDrawable();
	private OnRoundedCountChangeListener checkListener;
	private boolean checked;
	private final boolean showZero;

	public RoundedCountView(Context context) {
		this(context, null);
	}

	public RoundedCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { R.attr.showZero });
		showZero = a.getBoolean(0, false);
		a.recycle();
		setGravity(Gravity.CENTER);
		background.setShape(GradientDrawable.RECTANGLE);
		updateLook();
		setBackgroundDrawable(background);
	}

	public void setCount(int count) {
		setText(String.valueOf(count));
		if (!showZero)
			setVisibility(count > 0 ? VISIBLE : GONE);
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Makes the view a checkable number; a tap toggles it.
	 */
	public void setCheckListener(OnRoundedCountChangeListener listener) {
		checkListener = listener;
		updateLook();
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(!checked);
			}
		});
	}

	/**
	 * Changes the check and tells the listener.
	 */
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			updateLook();
			if (checkListener != null)
				checkListener.onCountChecked(this, checked);
		}
	}

	/**
	 * Unchecks without telling the listener.
	 */
	public void resetChecked() {
		checked = false;
		updateLook();
	}

	private void updateLook() {
		if (checkListener == null) {
			background.setColor(NORMAL_COLOR);
			setTextColor(Color.WHITE);
		} else {
			background.setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
			setTextColor(checked ? Color.WHITE : Color.DKGRAY);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		background.setCornerRadius(Math.min(w, h) / 2f);
	}
}
