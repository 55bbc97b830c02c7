/*
 * Makes a GridView that, when its layout height is wrap_content, measures with an unbounded
 * AT_MOST height, so it grows to show every row instead of scrolling; any other height spec passes
 * through unchanged.
 */
package com.fendenix.setting.activity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class CustomGridView extends GridView {
	public Handler callback = null;

	public CustomGridView(Context context) {
		super(context);
	}
	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mSpec = heightMeasureSpec;
		if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// The largest size a MeasureSpec can hold, since its top two bits store the mode.
			mSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, mSpec);
	}
}
