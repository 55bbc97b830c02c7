/*
 * Lays out children like a LinearLayout but first paints one fixed bitmap stretched over the whole
 * view, so the children draw on top of it. The target rectangle is refreshed on every layout pass
 * from the view's own width and height.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

public class LinearLayoutWithBackground extends LinearLayout {

	private Paint paint = new Paint();
	private Bitmap background = ResourceUtil.getBitmap(R.drawable.jc);
	private Rect bounds = new Rect();

	public LinearLayoutWithBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// A null source rectangle draws the whole bitmap scaled into bounds; drawing before super
		// keeps it beneath the children.
		canvas.drawBitmap(background, null, bounds, paint);
		super.dispatchDraw(canvas);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Bounds are local to the view, e.g. a layout from 20 to 300 gives a width of 280.
		bounds.set(0, 0, r - l, b - t);
	}

}
