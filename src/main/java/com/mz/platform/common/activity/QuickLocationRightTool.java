/*
 * Draws a vertical strip of index letters and reports the letter under the finger to a
 * LetterChangeListener. In mode 1 the height is split evenly among the items; in other modes
 * onMeasure works out a row height from the font plus a gap and centres the rows, and onDraw and
 * touch handling use those values. setItems must be called before the view is measured, drawn or
 * touched, since all three read items directly.
 */
package com.mz.platform.common.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * 快速定位右侧导航
 */
public class QuickLocationRightTool extends View {

	public QuickLocationRightTool(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public QuickLocationRightTool(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private LetterChangeListener listener;

	private ArrayList<String> items = null;

	/**
	 * 1 spreads letters over the whole height; other values use the measured row layout.
	 */
	private int mode = 1;

	private void initPaint() {
		paint.setColor(0xff057afb);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		paint.setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.a1));
	}

	private int selectedIndex = -1;

	private void selectItem(int index) {
		// The listener fires only for a changed, in-range index and only when one is set, so
		// moving within one letter reports it once.
		if (selectedIndex != index) {
			if (null != listener) {
				if (index >= 0 && index < items.size()) {
					listener.onLetterChanged(items.get(index));
					selectedIndex = index;
					invalidate();
				}
			}
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!items.isEmpty()) {
			int action = event.getAction();
			float y = event.getY();
			int index;
			if (mode == 1) {
				// The touch height picks a slice, e.g. height 260 with 26 letters and y 55 gives
				// index 5.
				index = (int) (y / getHeight() * items.size());
			} else {
				// Half a gap is added so a touch in the gap above a row still counts for that row.
				index = (int) ((y - topOffset + (gap / 2)) / itemHeight);
			}
			switch (action) {
			case MotionEvent.ACTION_UP:
				// Clearing the selection on release lets the next touch on the same letter report
				// again.
				selectedIndex = -1;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_DOWN:
				selectItem(index);
				break;
			default:
				break;
			}
		}
		// Always true, so the view takes every touch even when it has no items.
		return true;
	}

	private float topOffset;
	private float textHeight;
	private float ascent;
	private int gap;
	private float itemHeight;
	private Paint paint = new Paint();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!items.isEmpty()) {
			if (mode == 1) {
				int height = getHeight();
				int width = getWidth();
				int singleHeight = height / items.size();
				for (int i = 0; i < items.size(); i++) {
					float xPos = (width - paint.measureText(items.get(i))) / 2;
					// Each baseline sits at the bottom of its slice.
					canvas.drawText(items.get(i), xPos, singleHeight * (i + 1), paint);
				}
			} else {
				int width = getWidth();
				for (int i = 0; i < items.size(); i++) {
					float xPos = (width - paint.measureText(items.get(i))) / 2;
					// ascent is negative, so -ascent puts the top of the text at topOffset plus i
					// rows.
					float yPos = -ascent + topOffset + (itemHeight * i);
					canvas.drawText(items.get(i), xPos, yPos, paint);

				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Paint.FontMetrics fm = paint.getFontMetrics();
		textHeight = fm.descent - fm.ascent;
		ascent = fm.ascent;
		// A gap from an earlier measure is kept; the first time it is half the text height.
		gap = gap > 0 ? gap : (int) (textHeight * 0.5f);
		itemHeight = textHeight + gap;
		topOffset = (getMeasuredHeight() - (items.size() * itemHeight)) / 2.0f;
		// When the rows leave less than one text height of margin, the gap is shrunk to share the
		// height among the items and the top margin is fixed at the text height.
		if (topOffset < textHeight) {
			gap = (int) (getMeasuredHeight() / items.size() - textHeight);
			topOffset = textHeight;
		}
	}

}
