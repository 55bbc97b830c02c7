/*
 * A LinearLayout that draws a horizontal line across its full width along its bottom edge, after
 * its children so the line stays on top. The line's colour and stroke width are read from
 * resources once, in the constructor.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**
 * 底部有一条线的 LinearLayout
 */
public class LinearLayoutWithBottomLine extends LinearLayout {

	private Paint paint = new Paint();

	public LinearLayoutWithBottomLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupPaint();
	}

	private void setupPaint() {
		paint.setColor(ResourceUtil.getColor(R.color.ba));
		paint.setStrokeWidth(ResourceUtil.getDimension(R.dimen.j));
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The stroke is centred on y = getHeight(), the view's very bottom edge.
		canvas.drawLine(0, getHeight(), getWidth(), getHeight(), paint);
	}
}
